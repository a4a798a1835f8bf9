/*
 * Drives the duplicate search details page by reading the shared search state held in the
 * DuplicateCurrentSearch singleton (patient, type, status, date range, reverse flag and result
 * list) and pushing it into the view. The constructor stores the view, binds it and then runs
 * init, which registers every table, button and language handler once. Each activation resets the
 * page from the singleton: the no-matches panel and table visibility, selection mode, which status
 * button shows, the header text and the table's data source. A status button stores the target
 * status in statusToSetTo and opens a confirmation modal; its OK button sends a SetDuplicateStatus
 * request for the selected rows and, on success, re-runs the origin query with the same search
 * values that the reload button uses.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.callbacks.DuplicateOriginQueryCallback;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.callbacks.DuplicatesAndLinkgroupQueryCallback;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.resources.ResourcesDuplicateSearchDetailsView;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.material.table.SpiritListDataSource;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.gwt.rpc.client.LoggingCallback;

import gwt.material.design.client.data.SelectionType;
import gwt.material.design.client.data.events.ColumnSortEvent;
import gwt.material.design.client.data.events.ColumnSortHandler;
import gwt.material.design.client.data.events.RowCollapsingEvent;
import gwt.material.design.client.data.events.RowCollapsingHandler;
import gwt.material.design.client.data.events.RowExpandingEvent;
import gwt.material.design.client.data.events.RowExpandingHandler;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialToast;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.Date;
import java.util.List;

public class DuplicateSearchDetailsPresenterImpl extends PresenterBase<DuplicateSearchDetailsView> implements DuplicateSearchDetailsPresenter {	
	
	/**
	 * Assigned in the constructor before bind and init run, because both dereference it and every
	 * handler registered in init reads it later.
	 */
	protected DuplicateSearchDetailsView view = null;

	/**
	 * Written only by the four status buttons, and only when at least one row is selected, then
	 * read when the modal's OK button is clicked; it stays null until the first such click.
	 */
	private DuplicateStatus statusToSetTo;
	/**
	 * Built when the field is initialised, before the constructor body runs, and handed to each
	 * query callback so RPC results can be logged.
	 */
	protected SpiritGwtLogger logger = clientFactory.getLogger();
	
    /**
     * Constructor
     * @param eventBus The event bus.
     * @param module The module.
     * @param moduleClientConfig The module client configuration.
     * @param view The view.
     */
    public DuplicateSearchDetailsPresenterImpl(EventBus eventBus, Module<? extends Presenter<DuplicateSearchDetailsView>> module, SpiritGwtApplicationModuleConfig moduleClientConfig, DuplicateSearchDetailsView view) {
    	super(eventBus, module, moduleClientConfig);
    	    	
    	this.view = view;
 
    	// An exception from bind is logged with GWT.log and swallowed, so init still registers the
    	// handlers even if the view rejected its presenter.
    	try {
    		bind();
    	} catch (Exception e) {
    		GWT.log("", e);
    	}
    	
    	// Runs after bind so the view already knows its presenter when handlers are attached and
    	// the language request fires.
    	init();
    }
    
    @Override
	public DuplicateSearchDetailsView getView() {
		return view;
	}
    
    /**
     * Must run before any view callback reaches the presenter, since the view only learns about
     * this instance here.
     */
    public void bind() throws Exception {
    	// Remember to set the presenter of the view to the current instance   	
    	view.setPresenter(this);
    }
    
    public void onFirstActivate() {
    }

    /**
     * Rebuilds the page from the singleton on every activation, so any change a previous search
     * made to the view's styles is undone first.
     */
    public void onActivate() {
    	// The table is shown and the no-matches panel hidden up front, before the new data source
    	// is attached further down.
    	view.getNoMatchesPanel().addStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
    	view.getDuplicateResultsTable().removeStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());

    	// Reverse searches turn row selection off, so getSelectedRowModels yields no rows and the
    	// status buttons would only raise the no-selection toast.
    	if (DuplicateCurrentSearch.getInstance().reverse)
    		view.getDuplicateResultsTable().setSelectionType(SelectionType.NONE);
    	else
    		view.getDuplicateResultsTable().setSelectionType(SelectionType.MULTIPLE);
    			
    	// All three buttons are hidden first so that at most one is re-shown below, and none at
    	// all for a reverse search.
    	view.getSetToActiveFAB().addStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
    	view.getSetToTerminatedFAB().addStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
    	view.getMenuFAB().addStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
    	
    	if (!DuplicateCurrentSearch.getInstance().reverse) {
	    	// The button offered is the opposite of the filtered status: ACTIVE shows
	    	// set-to-terminated, TERMINATED shows set-to-active, and any other status such as ALL
	    	// shows the menu button instead.
	    	if(DuplicateCurrentSearch.getInstance().duplicateStatus == DuplicateStatus.ACTIVE) {
	    		view.getSetToTerminatedFAB().removeStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
	    	}
	    	else if(DuplicateCurrentSearch.getInstance().duplicateStatus == DuplicateStatus.TERMINATED) {
	    		view.getSetToActiveFAB().removeStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
	    	}
	    	else{
	    		view.getMenuFAB().removeStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
	    	}
    	}
    	
    	StringBuilder stringBuilderPageHeader = new StringBuilder();
    	// The header template takes three values: today's date as dd.MM.yyyy, the localised
    	// duplicate type and the localised status; for a reverse search " REVERSE" is appended
    	// after the localised text.
    	stringBuilderPageHeader.append(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.header", new String[] {
    			DateTimeFormat.getFormat("dd.MM.yyyy").format(new Date()),
    			view.getLanguage().getString(DuplicateCurrentSearch.getInstance().duplicateType.getLanguageKey()),
    			view.getLanguage().getString(DuplicateCurrentSearch.getInstance().duplicateStatus.getLanguageKey())
    		}));
    	
    	if (DuplicateCurrentSearch.getInstance().reverse)
    		stringBuilderPageHeader.append(" REVERSE");
    	
    	view.getPageHeader().setTitle(stringBuilderPageHeader.toString());
    	// A missing bound becomes an empty string, so with no start date the description ends as
    	// ": " followed by " - " and the end time.
    	String dateFrom = DuplicateCurrentSearch.getInstance().dateFrom != null ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm)").format(DuplicateCurrentSearch.getInstance().dateFrom) : "";
    	String dateTo = DuplicateCurrentSearch.getInstance().dateTo != null ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm)").format(DuplicateCurrentSearch.getInstance().dateTo) : "";
    	view.getPageHeader().setDescription(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.timerange") + ": " + dateFrom + " - " + dateTo );
    	
    	// A new data source wrapping the singleton's duplicateOrigins list is attached on each
    	// activation, so the table shows whatever the last origin query stored there.
    	view.getDuplicateResultsTablePager().setDataSource(new SpiritListDataSource(DuplicateCurrentSearch.getInstance().duplicateOrigins));
    }
    
    public void onPassivate() {
    }
    
    protected void init()
    {
    	// Registered with this presenter as source, and answered by the LanguageRequestEvent fired
    	// just below.
    	eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
			public void onLanguageProvide(LanguageProvideEvent event) {
				// Guards against language events arriving while the view field is null.
				if (view != null) {
					view.onLanguageChange(event);
				}
			}
		});

		// request the current language so the handler above receives it
		eventBus.fireEvent(new LanguageRequestEvent(this));
		
		// Expanding a row loads that origin's duplicates and link group lazily instead of with the
		// main list.
		view.getDuplicateResultsTable().addRowExpandingHandler(new RowExpandingHandler<DuplicateOrigin>() {
			
			public void onRowExpanding(RowExpandingEvent<DuplicateOrigin> event) {
				// Mark expanded row
				event.getExpansion().getRow().prev().asElement().getStyle().setBackgroundColor("blanchedalmond");
				
				// Query data for row expansion
				DuplicatesAndLinkgroupRq request = new DuplicatesAndLinkgroupRq();
				DuplicateOrigin patient = event.getExpansion().getModel();
				request.setPatient(patient.getPatient());
				
				request.setDuplicateType(event.getExpansion().getModel().getType());
				
				// With the ALL filter no status is sent, leaving the request unfiltered by status;
				// otherwise the enum name is sent as a string.
				if (DuplicateCurrentSearch.getInstance().duplicateStatus != DuplicateStatus.ALL)
					request.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
				
				request.setReverse(DuplicateCurrentSearch.getInstance().reverse);
				request.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
				request.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);

				// The callback chain wraps DuplicatesAndLinkgroupQueryCallback in logging and
				// portal callbacks; it receives the event and view so it can fill this particular
				// expansion.
				EhrRS_ClearingManager.Util.getInstance().getDuplicatesAndLinkgroup(request, new EhrPortalCallback<>(new LoggingCallback<>(new DuplicatesAndLinkgroupQueryCallback(event, view, logger))));	
				
		    }
		});
		
		view.getDuplicateResultsTable().addColumnSortHandler(new ColumnSortHandler<DuplicateOrigin>() {

			public void onColumnSort(ColumnSortEvent<DuplicateOrigin> event) {
    			// Every tr.expansion row is removed through jQuery so no expansion content is left
    			// among the re-sorted rows.
    			JQuery.$(view.getDuplicateResultsTable()).find("tr.expansion").remove();
			}
		});
		
		view.getDuplicateResultsTable().addRowCollapseHandler(new RowCollapsingHandler<DuplicateOrigin>() {

			public void onRowCollapsing(RowCollapsingEvent<DuplicateOrigin> event) {
    			
    			// Only the highlight reset is guarded; the expansion row itself is then removed
    			// from the table.
    			if(event.getExpansion() != null){
    				event.getExpansion().getRow().prev().asElement().getStyle().clearBackgroundColor();	    				
    			}
    			event.getExpansion().getRow().remove();
			}
		});
		
		// Handle "Set to Active" Button 
		view.getSetToActiveFAB().addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Open confirmation modal if at least one entry is selected
				List<DuplicateOrigin> selectedRowModels = view.getDuplicateResultsTable().getSelectedRowModels(false);
				
				// A zero count shows a toast and returns early, leaving statusToSetTo and the
				// modal untouched.
				int selectedCount = selectedRowModels.size();
				
				if (0 == selectedCount) {
					MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.noselectionerror"));
					return;
				}
				
				// Stored now because the actual request is only built later, when the modal's OK
				// button is clicked.
				statusToSetTo = DuplicateStatus.ACTIVE;

				//Open Confirmation Modal
				openConfirmationDialog(selectedCount, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.active"));
			}
		});
		
		// The list variant in the menu behaves exactly like the set-to-active button above.
		view.getSetToActiveListFAB().addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Open confirmation modal if at least one entry is selected
				List<DuplicateOrigin> selectedRowModels = view.getDuplicateResultsTable().getSelectedRowModels(false);
				
				int selectedCount = selectedRowModels.size();
				
				if (0 == selectedCount) {
					MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.noselectionerror"));
					return;
				}
				
				statusToSetTo = DuplicateStatus.ACTIVE;

				//Open Confirmation Modal
				openConfirmationDialog(selectedCount, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.active"));
			}
		});
		
		// Handle "Set to Terminated" Button 
		view.getSetToTerminatedFAB().addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Open confirmation modal if at least one entry is selected
				List<DuplicateOrigin> selectedRowModels = view.getDuplicateResultsTable().getSelectedRowModels(false);
				
				int selectedCount = selectedRowModels.size();
				
				if (0 == selectedCount) {
					MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.noselectionerror"));
					return;
				}
				
				statusToSetTo = DuplicateStatus.TERMINATED;

				//Open Confirmation Modal
				openConfirmationDialog(selectedCount, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.terminated"));
			}
		});
		
		// Same behaviour as the terminated button above, reached from the menu.
		view.getSetToTerminatedListFAB().addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Open confirmation modal if at least one entry is selected
				List<DuplicateOrigin> selectedRowModels = view.getDuplicateResultsTable().getSelectedRowModels(false);
				
				int selectedCount = selectedRowModels.size();
				
				if (0 == selectedCount) {
					MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.noselectionerror"));
					return;
				}
				
				statusToSetTo = DuplicateStatus.TERMINATED;

				//Open Confirmation Modal
				openConfirmationDialog(selectedCount, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.terminated"));
			}
		});
		
		// Handle setting the status
		view.getConfirmSetStatusModalOKButton().addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// The modal's OK button is the only path that sends a status change, so the status
				// and selection at click time are what get submitted.
				handleSetDuplicateStatusAfterConfirmation();
			}
		});
		
		// Handle refresh
		view.getReloadButton().addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// The loader is switched on before the request; this handler does not hide it.
				MaterialLoader.progress(true);
				DuplicateOriginRq duplicateOriginRq = new DuplicateOriginRq();
				duplicateOriginRq.setPatient(DuplicateCurrentSearch.getInstance().patient);
				duplicateOriginRq.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
				duplicateOriginRq.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);
				duplicateOriginRq.setDuplicateType(DuplicateCurrentSearch.getInstance().duplicateType);
				duplicateOriginRq.setReverse(DuplicateCurrentSearch.getInstance().reverse);
				
				// ALL maps to a null status so the origin query is not narrowed by status,
				// matching the handling in the row expansion request.
				if (DuplicateCurrentSearch.getInstance().duplicateStatus == DuplicateStatus.ALL) {
					duplicateOriginRq.setDuplicateStatus(null);
				}
				else {
					duplicateOriginRq.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
				}
		
				// DuplicateOriginQueryCallback receives the view and logger to handle the
				// refreshed result list.
				EhrRS_ClearingManager.Util.getInstance().getDuplicateOrigins(duplicateOriginRq, new EhrPortalCallback<>(new LoggingCallback<>(new DuplicateOriginQueryCallback(view, logger))));
			}
		});
    	
    }
    
    /**
     * For example two selected rows with the localised "active" label fill the subheader template
     * with "2" and that label, then the patient list is appended below it.
     */
    private void openConfirmationDialog(int selectedCount, String newStatus) {
		view.getConfirmSetStatusModalContent().setText(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.subheader", new String[] {
			"" + selectedCount, 
			newStatus
		}));
		view.getConfirmSetStatusModalContent().appendText("");
		// The selected rows are read again here, so the list shows the same selection that was
		// counted.
		view.getConfirmSetStatusModalContent().appendText(getSelectedPatientsAsString());
		view.getConfirmSetStatusModal().open();
	}
    
    /**
     * Each selected origin adds two template lines, one with the patient ID and one with family
     * and given name, and the entry ends with a blank line; a missing PID or patient object is
     * shown as "-".
     */
    private String getSelectedPatientsAsString() {
		StringBuilder builder = new StringBuilder();
		for (DuplicateOrigin patient : view.getDuplicateResultsTable().getSelectedRowModels(false)) {
			String patientID = patient.getPID() != null ? patient.getPID().getPatientID() : "-";
			String familyName = patient.getPatient() != null ? patient.getPatient().getFamilyName() : "-";
			String givenName = patient.getPatient() != null ? patient.getPatient().getGivenName() : "-";
			builder.append(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.text.lineone", new String[] {
				patientID
			}) + "\n");
			
			builder.append(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.confirmsetstatusmodal.text.linetwo", new String[] {
					familyName,
					givenName
				}) + "\n\n");
		}
		
		return builder.toString();
	}
    
    /**
     * Every selected origin is added to one request, so a single RPC changes all of them together.
     */
    protected void handleSetDuplicateStatusAfterConfirmation() {
    	MaterialLoader.progress(true);
    	
    	SetDuplicateStatusRq setDuplicateStatusRq = new SetDuplicateStatusRq();
    	
    	// The status, link group and reverse setters repeat with the same values on each pass;
    	// with no selected rows none of them runs and the request carries no origins.
    	for(DuplicateOrigin patient : view.getDuplicateResultsTable().getSelectedRowModels(false)){
    		setDuplicateStatusRq.addOriginPatient(patient);
    		setDuplicateStatusRq.setLinkgroupPatient(null);
    		setDuplicateStatusRq.setDuplicateStatus(statusToSetTo.toString());
    		setDuplicateStatusRq.setReverse(DuplicateCurrentSearch.getInstance().reverse);
    	}

    	EhrRS_ClearingManager.Util.getInstance().setDuplicateStatus(setDuplicateStatusRq, new EhrPortalCallback<>(new LoggingCallback<>(new SetDuplicateStatusForAllLinkgroupsQueryCallback())));
    	
    	// The modal closes right after the request is sent, without waiting for the response.
    	view.getConfirmSetStatusModal().close();
    }
    
    /**
     * Handles the status change result: on success it re-queries the origins with the current
     * search so the table is reloaded.
     */
    private class SetDuplicateStatusForAllLinkgroupsQueryCallback implements AsyncCallback<SetDuplicateStatusRsp> {

		public void onFailure(Throwable caught) {
        	handleFailure();
		}

		@Override
		public void onSuccess(SetDuplicateStatusRsp result) {
			// An error flag in a successful response is treated exactly like a transport failure.
			if (result.isError()) {
				handleFailure();
				return;
			}
			
			// Built with the same fields and the same ALL-to-null rule as the reload button, so
			// both paths request an identical origin list.
			DuplicateOriginRq duplicateOriginRq = new DuplicateOriginRq();
			duplicateOriginRq.setPatient(DuplicateCurrentSearch.getInstance().patient);
			duplicateOriginRq.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
			duplicateOriginRq.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);
			duplicateOriginRq.setDuplicateType(DuplicateCurrentSearch.getInstance().duplicateType);
			duplicateOriginRq.setReverse(DuplicateCurrentSearch.getInstance().reverse);
			
			if (DuplicateCurrentSearch.getInstance().duplicateStatus == DuplicateStatus.ALL) {
				duplicateOriginRq.setDuplicateStatus(null);
			}
			else {
				duplicateOriginRq.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
			}
			
			EhrRS_ClearingManager.Util.getInstance().getDuplicateOrigins(duplicateOriginRq, new EhrPortalCallback<>(new LoggingCallback<>(new DuplicateOriginQueryCallback(view, logger))));
		}
		
		/**
		 * Both failure paths show the localised error toast and switch the loader off that the OK
		 * handler switched on.
		 */
		private void handleFailure() {
			MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.setduplicatestatus.error"));
			MaterialLoader.progress(false);
		}
    }
}
