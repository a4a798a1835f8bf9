package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.callbacks;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.DuplicateEntry;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.application.client.gui.widget.window.WindowDuplicateComment;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.factory.DuplicateEntryCategoryComponent;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.factory.DuplicateEntryCategoryFactory;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.factory.DuplicateEntryRowFactory;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateCommentRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.button.SpiritMaterialIconButton;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.rpc.client.LoggingCallback;
import com.tmed.cldtoehr.pat.EhrPIDClientDto;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.Display;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.data.component.CategoryComponent;
import gwt.material.design.client.data.component.RowComponent;
import gwt.material.design.client.data.events.RowExpandingEvent;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialToast;
import gwt.material.design.client.ui.html.Div;
import gwt.material.design.client.ui.table.TableData;
import gwt.material.design.client.ui.table.TableRow;
import gwt.material.design.client.ui.table.TableSubHeader;
import gwt.material.design.client.ui.table.cell.WidgetColumn;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/*
 * This callback is responsible for filling the expansion table of an expanded duplicate origin row.
 * It handles the event of the expansion, does check ups and calls the clearing manager backend again where needed.
 */
public class DuplicatesAndLinkgroupQueryCallback implements AsyncCallback<DuplicatesAndLinkgroupRsp> {

	private RowExpandingEvent<DuplicateOrigin> event;
	private SpiritMaterialDataTable<DuplicateEntry> expandTable = new SpiritMaterialDataTable<DuplicateEntry>();

	/**
	 * Filled once by onSuccess. A second onSuccess on the same instance would append the entries
	 * again.
	 */
	private ArrayList<DuplicateEntry> duplicateEntries = new ArrayList<DuplicateEntry>();

	/**
	 * Formatted origin birthdate that every DOB cell is compared against.
	 */
	private String duplicateOriginBirthdateFormatted = null;

	/*
	 * GUI and logger for easy access.
	 */
	private DuplicateSearchDetailsView view;
	private SpiritGwtLogger logger;
	
	/**
	 * Read by the buffer column whenever a cell renders, not copied when the column is created.
	 */
	protected String bufferColumnWidth = "95px";
	
	/**
	 * Maps a regional patient ID to its entries. Null until onSuccess runs.
	 */
	protected HashMap<String, List<DuplicateEntry>> mapDuplicateEntries = null;
	/**
	 * Rows per category caption, used only to place the comment rows.
	 */
	protected HashMap<String, List<RowComponent<DuplicateEntry>>> mapCategoriesAndRows = null;

	/*
	 * Constructor,  accepting all necessary arguments. The RowExpandingEvent is the click before and holds essential information.
	 */
	public DuplicatesAndLinkgroupQueryCallback(RowExpandingEvent<DuplicateOrigin> event, DuplicateSearchDetailsView view,
			SpiritGwtLogger logger) {
		this.event = event;
		this.view = view;
		this.logger = logger;
	}
		
	/**
	 * This method creates a bold MaterialLabel with the given title.
	 */
	private MaterialLabel createHeaderLabel(String title) {
		MaterialLabel label = new MaterialLabel(title);
		label.addStyleName("expansion-flex-bold");

		return label;
	}

	@Override
	public void onSuccess(final DuplicatesAndLinkgroupRsp result) {
		/*
		 * Check for errors and fail gracefully in case.
		 */
		if (result.isError()) {
			// An error response ends the same way as a transport failure.
			handleFailure();
			return;
		}

		logger.debug("try to init expand table");
		/*
		 * Create the expansion table itself. This MUST come first because it has to be there as a content. Also the columns have to be initiated first!
		 */
		initExpandTable(event.getExpansion().getModel());
		logger.debug("init expand table - done");
		
		logger.debug("activeDuplicates: " + result.getActiveDuplicates().getResponseData().size());
		logger.debug("terminatedDuplicates: " + result.getTerminatedDuplicates().getResponseData().size());
		
		/*
		 * Check if duplicates were found, if not perform search for origin patient itself.
		 */
		if (result.getActiveDuplicates().getResponseData().size() == 0 && result.getTerminatedDuplicates().getResponseData().size() == 0) {
			DuplicateOriginRq duplicateOriginRq = new DuplicateOriginRq();
			duplicateOriginRq.setPatient(DuplicateCurrentSearch.getInstance().patient);
			duplicateOriginRq.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
			duplicateOriginRq.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);
			duplicateOriginRq.setDuplicateType(DuplicateCurrentSearch.getInstance().duplicateType);
			duplicateOriginRq.setReverse(DuplicateCurrentSearch.getInstance().reverse);
			
			/*
			 * No status filter is set if all status are wanted.
			 */
			if(DuplicateCurrentSearch.getInstance().duplicateStatus == DuplicateStatus.ALL) {
				// A null status means the origin query applies no status filter.
				duplicateOriginRq.setDuplicateStatus(null);
			} else {
				duplicateOriginRq.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
			}

			/*
			 * This handles the last chance stuff, if actually nothing has been found.
			 */
			EhrRS_ClearingManager.Util.getInstance().getDuplicateOrigins(duplicateOriginRq,
					new EhrPortalCallback<>(new LoggingCallback<>(
							new DuplicateOriginQueryCallback(this.view, this.logger))));
		}
		
		logger.debug("own linkgroupd: " + result.getLinkgroup().getResponseData().size());

		// A single entry is only the origin patient itself, so link group rows are added only when
		// there are at least two.
		if (result.getLinkgroup().getResponseData().size() > 1) {
			/*
			 * Check if there are multiple link group entries. Less than two mean no link group at all or only the origin patient (what we don't want...).
			 */
			for (final EhrPatientClientDto patient : result.getLinkgroup().getResponseData()) {
				/*
				 * Entries having a regional identifier go into the own link group category.
				 */
				final EhrPIDClientDto regionalPID = patient.getPid().stream()
						.filter(p -> p.getDomain().getAuthUniversalID().equals(Util.regionalDomain.domain())).findFirst()
						.orElse(null);
				if (regionalPID != null) {
					// Own-link-group entries carry no duplicate status (null).
					duplicateEntries.add(new DuplicateEntry(patient,
							view.getLanguage().getString(
									"duplicatesearchdetailsmodule.detailspage.expandtable.category.ownlinkgroup"),
							null, true));
				} else {
					duplicateEntries.add(new DuplicateEntry(patient,
							view.getLanguage().getString(
									"duplicatesearchdetailsmodule.detailspage.expandtable.category.nolinkgroupfound"),
							null, true));
				}
			}
		}

		String duplicateLanguageKeyToUse = "duplicatesearchdetailsmodule.detailspage.expandtable.category.duplicate";

		/*
		 * If "reverse" is set, the displayed strings in the categories, "linkgroup x", need an additional statement, because otherwise the user won't know what each
		 * entry actually means at all. This reflects a reverse duplicate search.
		 */
		if (DuplicateCurrentSearch.getInstance().reverse) {
			// The reverse key changes only the caption text. The " (<ID>)" suffix added below
			// stays the same, so parsing is unaffected.
			duplicateLanguageKeyToUse = "duplicatesearchdetailsmodule.detailspage.expandtable.category.duplicate.of";
		}

		logger.debug("prep duplicates for display in groups = ACTIVE");
		
		for (final EhrPatientClientDto patient : result.getActiveDuplicates().getResponseData()) {
			/*
			 * This fills the table rows, sorted into their categories.
			 */
			final EhrPIDClientDto regionalPID = patient.getPid().stream()
					.filter(p -> p.getDomain().getAuthUniversalID().equals(Util.regionalDomain.domain())).findFirst()
					.orElse(null);
			if (regionalPID != null) {
				/*
				 * Patient has information in regional domain.
				 */
				duplicateEntries.add(new DuplicateEntry(patient, view.getLanguage().getString(
						duplicateLanguageKeyToUse) + " (" + regionalPID.getPatientID() + ")", DuplicateStatus.ACTIVE));
			} else {
				/*
				 * Patient has no regional domain PID, so the category is labeled accordingly.
				 */
				duplicateEntries.add(new DuplicateEntry(patient,
						view.getLanguage().getString(
								"duplicatesearchdetailsmodule.detailspage.expandtable.category.nolinkgroupfound"),
						DuplicateStatus.ACTIVE));
			}
		}
		
		logger.debug("prep duplicates for display in groups = TERMINATED");
		
		for (final EhrPatientClientDto patient : result.getTerminatedDuplicates().getResponseData()) {
			/*
			 * This fills the table rows, sorted into their categories.
			 */
			final EhrPIDClientDto regionalPID = patient.getPid().stream()
					.filter(p -> p.getDomain().getAuthUniversalID().equals(Util.regionalDomain.domain())).findFirst()
					.orElse(null);
			if (regionalPID != null) {
				/*
				 * Patient has information in regional domain.
				 */
				duplicateEntries.add(new DuplicateEntry(patient, view.getLanguage().getString(
						duplicateLanguageKeyToUse) + " (" + regionalPID.getPatientID() + ")", DuplicateStatus.TERMINATED));
			} else {
				/*
				 * Patient has no regional domain PID, so the category is labeled accordingly.
				 */
				duplicateEntries.add(new DuplicateEntry(patient,
						view.getLanguage().getString(
								"duplicatesearchdetailsmodule.detailspage.expandtable.category.nolinkgroupfound"),
						DuplicateStatus.TERMINATED));
			}
		}
		

		/*
		 * Set the mapping via Java 8 Streams so we get HashMap<String, List<DuplicateEntry>>.
		 * It is necessary for quicker access from the category header where the regional PID is part of the header. Useful for the status setting
		 * of all the categories.
		 */
		logger.debug("mapping for acces from linkgroup header string to patient in linkgroup");
		// Groups every entry, including own-link-group entries, by the patient ID of its regional
		// PID. Entries without one share the key "NO REGIONAL ID FOUND". Each list keeps insertion
		// order (own link group, then active, then terminated), because the grouping happens
		// before the sort below. Callers rely on get(0) being the first entry in that order.
		DuplicateCurrentSearch.getInstance().groupedByRegID = (HashMap<String, List<DuplicateEntry>>) duplicateEntries
				.stream().collect(Collectors.groupingBy(dup -> {
					logger.debug("duplicate - patient: " + dup.getPatient().getGivenName() + ", "
							+ dup.getPatient().getFamilyName());
					logger.debug("duplicate - linkgroupd: " + dup.getLinkgroup());
					logger.debug("duplicate - status: " + dup.getStatus());
					final EhrPIDClientDto regionalID = dup.getPatient().getPid().stream()
							.filter(p -> p.getDomain().getAuthUniversalID().equals(Util.regionalDomain.domain())).findFirst()
							.orElse(null);
					if (regionalID != null) {
						return regionalID.getPatientID();
					}
					return "NO REGIONAL ID FOUND";
				}));

		// The copy makes later reassignment of the singleton's groupedByRegID, for example by
		// another expansion, leave this callback's lookups unchanged. The lists themselves are
		// shared.
		mapDuplicateEntries = new HashMap<>(DuplicateCurrentSearch.getInstance().groupedByRegID);

		
		logger.debug("sort resulting collection and prepare table (clear rows, set data)");
		
		/*
		 * Sort the data.
		 */
		Collections.sort(duplicateEntries);
		
		expandTable.clearRows(true);
		// The visible range covers exactly all entries, so every row is rendered at once without
		// paging.
		expandTable.setVisibleRange(0, duplicateEntries.size());
		expandTable.setRowData(0, duplicateEntries);

		logger.debug("get expansion content element");
		/*
		 * Grab the content and overlay.
		 */
		final JQueryElement element = event.getExpansion().getRow().find(".content").empty();
		
		logger.debug("get expansion overlay");

		final JQueryElement section = event.getExpansion().getOverlay();
		
		// If the expansion row has no content element, the method returns here. That skips the
		// overlay hiding, the comment rows, the category buttons and the loader stop below.
		if (element.asElement() == null) {
			return;
		}
		
		final MaterialWidget content = new MaterialWidget(element);
		logger.debug("add expand table to expand content");
		content.add(expandTable);
		
		// Important: Also mark element as finished so overlay of loading is closed.
		element.addClass("content-finished");
		section.css("display", "none");

		// Every row has a category because setUseCategories(true) is set in initExpandTable. The
		// cast assumes the category widget is a TableSubHeader.
		for (RowComponent<DuplicateEntry> rowComponent : expandTable.getRows()) {
			// Additional styling of category rows, better than modifying the GWT Material UI Component TableSubHeader...
			((TableSubHeader) rowComponent.getCategory().getWidget()).addStyleName("expand-table-sub-header");
		}
		
		if (Util.isEnableDuplicateDetailsPotentialComments) {			
			// Needs to be called after it was already created to not cause problems of the grouping and sorting.
			this.createAndAddCommentRow();
		}

		// Finally, also add button to every category to handle the setting the status of the patient.
		logger.debug("add button to every category to handle duplicate status setting");
		// Only categories created by DuplicateEntryCategoryFactory have a status button.
		for (CategoryComponent category : expandTable.getCategories()) {
			if (category instanceof DuplicateEntryCategoryComponent) {
				MaterialButton categoryButton = ((DuplicateEntryCategoryComponent) category).getCategoryButton();
				categoryButton.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent e) {
						// Keeps the click on the button from also reaching the category header and
						// toggling it.
						e.stopPropagation();
						e.preventDefault();
						// Own-link-group and no-link-group captions resolve to null here and end
						// in the toast below.
						String header = ((DuplicateEntryCategoryComponent) category).getSubheader().getName();
						List<DuplicateEntry> linkgroup = getLinkgroupOfCategory(header);

						if (linkgroup == null) {
							/*
							 * This should never actually happen, but the case must be addressed.
							 */
							MaterialToast.fireToast(view.getLanguage().getString(
									"duplicatesearchdetailsmodule.detailspage.found.empty.linkgroup"));
							return;
						}
						// The loader is started before the status request is sent.
						MaterialLoader.progress(true);
						// Prepare the backend call.
						SetDuplicateStatusRq setDuplicateStatusRq = new SetDuplicateStatusRq();
						// Add the original patient from the event, i.e. expansion model.
						setDuplicateStatusRq.addOriginPatient(event.getExpansion().getModel());
						// Add the linkgroup patient.
						setDuplicateStatusRq.setLinkgroupPatient(linkgroup.get(0).getPatient());
						/*
						 * There is NO status selection box here. The status just gets switched to the opposite status:
						 * If the status of the chosen link group is active, then it gets terminated, otherwise it gets activated.
						 */
						if (linkgroup.get(0).getStatus() == DuplicateStatus.ACTIVE) {
							// set status to be terminated
							setDuplicateStatusRq.setDuplicateStatus(DuplicateStatus.TERMINATED.toString());
						} else {
							// set status to be active
							setDuplicateStatusRq.setDuplicateStatus(DuplicateStatus.ACTIVE.toString());
						}
						
						/*
						 * The viewing of a duplicate might be reverse, especially if the search itself was reverse, so like give the backend this info.
						 */
						setDuplicateStatusRq.setReverse(DuplicateCurrentSearch.getInstance().reverse);
						
						// Fire the event.
						EhrRS_ClearingManager.Util.getInstance().setDuplicateStatus(setDuplicateStatusRq,
								new EhrPortalCallback<>(new LoggingCallback<>(
										new SetDuplicateStatusQueryCallback(event, view, logger))));
					}
				});
			}
		}

		// Stops the loader only after all widgets and handlers are in place.
		MaterialLoader.progress(false);
	}

	@Override
	public void onFailure(Throwable caught) {
		handleFailure();
	}

	/**
	 * Used for both error responses and transport failures. It replaces the expansion content with
	 * an error label and hides the overlay.
	 */
	private void handleFailure() {
		final JQueryElement element = event.getExpansion().getRow().find(".content").empty();

		final JQueryElement section = event.getExpansion().getOverlay();

		final MaterialWidget content = new MaterialWidget(element);
		content.addStyleName("expansion-flex");

		MaterialLabel errorLabel = createHeaderLabel(
				view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.expansion.error"));
		// The label spans the whole expansion width.
		errorLabel.getElement().getStyle().setWidth(100, Style.Unit.PCT);
		content.add(errorLabel);

		section.css("display", "none");

		MaterialLoader.progress(false);
	}

	/**
	 * This method set all information and structure for the result table. It might be long and ugly, but there you have it.
	 * 
	 * @param duplicateOrigin
	 */
	private void initExpandTable(DuplicateOrigin duplicateOrigin) {

		expandTable.getTableTitle().setText(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.header"));

		expandTable.setColumnToggleable(false);
		expandTable.setUseStickyHeader(false);
		expandTable.setRowHeight(36);
		
		logger.debug("initExpandTable - set color and row factory");
		
		expandTable.setBackgroundColor(Color.GREY_LIGHTEN_4);
		
		// Reset on every init so that a previous wider value does not carry over.
		bufferColumnWidth = "95px";
		
		/**
		 * Widen the buffer column if there is a REMOTE duplicate origin so
		 * ALL columns can be displayed without cutting information.
		 */
		for (RowComponent<DuplicateOrigin> currentRow : view.getDuplicateResultsTable().getRows()) {
			// The whole results table is checked, not just this origin. One REMOTE row anywhere
			// widens the buffer column in every expansion.
			if (currentRow.getData().getType() == DuplicateType.REMOTE) {
				// Adjust the buffer column.
				bufferColumnWidth = "151px";
				// One REMOTE row is enough, so the scan stops at the first.
				break;
			}
		}
		
		// Categories start expanded.
		boolean openByDefault = true;
		
		expandTable.setRowFactory(new DuplicateEntryRowFactory());
		expandTable.setCategoryFactory(new DuplicateEntryCategoryFactory(openByDefault));

		expandTable.setUseCategories(true);
		expandTable.setCategoriesToggle(true);
		
		/*
		 * Texts for Category buttons in that toggle bar.
		 */
		expandTable.getButtonExpandCategories().setText(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.expandlinkgroups"));
		expandTable.getButtonExpandCategories().setTitle(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.expandlinkgroups"));

		expandTable.getButtonCollapseCategories().setText(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.collapselinkgroups"));
		expandTable.getButtonCollapseCategories().setTitle(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.collapselinkgroups"));
		
		// get date of birth
		String duplicateOriginBirthdate = null;
		
		if (duplicateOrigin != null) {
			if (duplicateOrigin.getPatient() != null) {
				duplicateOriginBirthdate = duplicateOrigin.getPatient().getBirthdate();
			}
		}
		
		if (duplicateOriginBirthdate != null && !duplicateOriginBirthdate.isEmpty()) {
			// If parsing fails, the raw birthdate string is kept so it can still be compared. If
			// the origin has no birthdate, the field stays null and every entry's DOB is shown in
			// red.
			this.duplicateOriginBirthdateFormatted = Util.parseDateOfBirth(duplicateOriginBirthdate, logger);
			if(this.duplicateOriginBirthdateFormatted == null) { 
				this.duplicateOriginBirthdateFormatted = duplicateOriginBirthdate; 
			}
		}
		
		logger.debug("initExpandTable - add columns");
		
		/**
		 * Add first column without content. This is just a buffer column so all columns have a good placing.
		 */
		expandTable.addColumn(new WidgetColumn<DuplicateEntry, Div>() {

			@Override
			public Div getValue(DuplicateEntry duplicateEntry) {
				Div div = new Div();
				// The width is read at render time, so the value set in initExpandTable before
				// rendering applies.
				div.setWidth(bufferColumnWidth);
				return div;
			}
		}, "");
		
		/**
		 * Add actual columns.
		 */
		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@SuppressWarnings("rawtypes")
			@Override
			public Comparator<? super RowComponent<DuplicateEntry>> sortComparator() {
				// A missing time sorts before any time.
				return (o1, o2) -> Comparator.nullsFirst(Comparator.<Date>naturalOrder())
					.compare(o1.getData().getPatient().getLastUpdtateTime(), o2.getData().getPatient().getLastUpdtateTime());
			}

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				final MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				label.setText(duplicateEntry.getPatient().getLastUpdtateTime() != null
						? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm)")
								.format(duplicateEntry.getPatient().getLastUpdtateTime())
						: "-");

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.lastupdated"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {
			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				// Takes the first PID, in the patient's own order, whose domain is listed in
				// Util.domains.
				final EhrPIDClientDto pid = duplicateEntry.getPatient().getPid().stream()
						.filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null)
						.findFirst().orElse(null);
				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				if (pid != null && pid.getPatientID() != null) {
					label.setText(pid.getPatientID());
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.pid"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {
			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				final EhrPIDClientDto pid = duplicateEntry.getPatient().getPid().stream()
						.filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null)
						.findFirst().orElse(null);

				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				if (pid != null && pid.getDomain() != null && pid.getDomain().getAuthUniversalID() != null) {
					// A non-null pid passed the filter above, so Util.domains has an entry for its
					// domain here.
					label.setText(Util.domains.get(pid.getDomain().getAuthUniversalID()).display());
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.hospital"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				final EhrPIDClientDto svnr = duplicateEntry.getPatient().getPid().stream()
						.filter(pidDto -> pidDto.getDomain().getAuthUniversalID().equals(Util.svnrDomainID)).findFirst()
						.orElse(null);

				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");
				
				if (svnr != null && svnr.getPatientID() != null) {
					// Red whenever the origin has no SVNR or a different one.
					if (duplicateOrigin.getSVNR() == null ||
							!svnr.getPatientID().equals(duplicateOrigin.getSVNR().getPatientID())) {
						label.setTextColor(Color.RED);
					}
					label.setText(svnr.getPatientID());
				} else {
					label.setText("-");
				}
				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.svnr"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				if (duplicateEntry.getPatient() != null && duplicateEntry.getPatient().getFamilyName() != null &&
						!duplicateEntry.getPatient().getFamilyName().isEmpty()) {
					// Family names are compared ignoring case. An origin without a family name
					// marks every non-empty entry red.
					if(duplicateOrigin.getPatient() == null || duplicateOrigin.getPatient().getFamilyName() == null ||
							duplicateOrigin.getPatient().getFamilyName().isEmpty() || 
							!duplicateEntry.getPatient().getFamilyName().equalsIgnoreCase(duplicateOrigin.getPatient().getFamilyName())) {
						label.setTextColor(Color.RED);
					}
					label.setText(duplicateEntry.getPatient().getFamilyName());
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.lastname"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				if (duplicateEntry.getPatient() != null && duplicateEntry.getPatient().getSecondFamilyName() != null &&
						!duplicateEntry.getPatient().getSecondFamilyName().isEmpty()) {
					if(duplicateOrigin.getPatient() == null || duplicateOrigin.getPatient().getSecondFamilyName() == null ||
							duplicateOrigin.getPatient().getSecondFamilyName().isEmpty() ||
							!duplicateEntry.getPatient().getSecondFamilyName().equalsIgnoreCase(duplicateOrigin.getPatient().getSecondFamilyName())) {
						label.setTextColor(Color.RED);
					}
					label.setText(duplicateEntry.getPatient().getSecondFamilyName());
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.birthname"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {

				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				if (duplicateEntry.getPatient() != null && duplicateEntry.getPatient().getGivenName() != null &&
						!duplicateEntry.getPatient().getGivenName().isEmpty()) {
					if(duplicateOrigin.getPatient() == null || duplicateOrigin.getPatient().getGivenName() == null
							|| duplicateOrigin.getPatient().getGivenName().isEmpty() || 
							!duplicateEntry.getPatient().getGivenName().equalsIgnoreCase(duplicateOrigin.getPatient().getGivenName())) {
						label.setTextColor(Color.RED);
					}
					label.setText(duplicateEntry.getPatient().getGivenName());
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.firstname"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {

				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				if (duplicateEntry.getPatient() != null && duplicateEntry.getPatient().getSex() != null
						&& !duplicateEntry.getPatient().getSex().isEmpty()) {

					// Sex is compared exactly, case included.
					if(duplicateOrigin.getPatient() == null || duplicateOrigin.getPatient().getSex() == null
							|| duplicateOrigin.getPatient().getSex().isEmpty() || 
							!duplicateEntry.getPatient().getSex().equals(duplicateOrigin.getPatient().getSex())) {
						label.setTextColor(Color.RED);
					}

					// Only "F" shows as "W". Any other non-empty value shows as "M".
					label.setText(duplicateEntry.getPatient().getSex().equals("F") ? "W" : "M");
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.sex"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				
				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");

				/*
				 * get and format birth date
				 */
				String duplicateEntryBirthdate = null;
				String duplicateEntryBirthdateFormatted = null;
				
				if (duplicateEntry != null) {
					if (duplicateEntry.getPatient() != null) {
						duplicateEntryBirthdate = duplicateEntry.getPatient().getBirthdate();
					}
				}
				
				if (duplicateEntryBirthdate != null && !duplicateEntryBirthdate.isEmpty()) {
					duplicateEntryBirthdateFormatted = Util.parseDateOfBirth(duplicateEntryBirthdate, logger);
					if (duplicateEntryBirthdateFormatted == null) { duplicateEntryBirthdateFormatted = duplicateEntryBirthdate; }
					
					// Compares the formatted forms, so both dates pass through the same parse or
					// fallback first.
					if(duplicateOriginBirthdateFormatted == null || duplicateOriginBirthdateFormatted.isEmpty() || 
							!duplicateEntryBirthdateFormatted.equalsIgnoreCase(duplicateOriginBirthdateFormatted)) {
						label.setTextColor(Color.RED);
					}
					
					label.setText(duplicateEntryBirthdateFormatted);
				} else {
					label.setText("-");
				}

				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.dob"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, MaterialLabel>() {

			@Override
			public MaterialLabel getValue(DuplicateEntry duplicateEntry) {
				MaterialLabel label = new MaterialLabel();
				label.getElement().addClassName("expanded-table-cell");
				if (duplicateEntry.getPatient() != null && duplicateEntry.getPatient().getZip() != null &&
						!duplicateEntry.getPatient().getZip().isEmpty()) {
					
					// Zip codes are compared exactly.
					if(duplicateOrigin.getPatient() == null || duplicateOrigin.getPatient().getZip() == null
							|| duplicateOrigin.getPatient().getZip().isEmpty() || 
							!duplicateEntry.getPatient().getZip().equals(duplicateOrigin.getPatient().getZip())) {
						label.setTextColor(Color.RED);
					}
					
					label.setText(duplicateEntry.getPatient().getZip());
				} else {
					label.setText("-");
				}
				return label;
			}
		}, view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.resultstable.column.zipcode"));

		expandTable.addColumn(new WidgetColumn<DuplicateEntry, Div>() {

			@Override
			public Div getValue(DuplicateEntry duplicateEntry) {
				Div divContainer = new Div();
				divContainer.getElement().addClassName("expanded-table-cell");
				MaterialButton button = new MaterialButton(ButtonType.FLOATING);
				button.setIconType(IconType.CONTENT_PASTE);
				button.setTitle(view.getLanguage()
						.getString("duplicatesearchdetailsmodule.detailspage.expandtable.clipboardbutton"));

				final EhrPIDClientDto pid = duplicateEntry.getPatient().getPid().stream()
						.filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null).findFirst()
						.orElse(null);
				// Each parameter stays empty when its value is missing. The URL is still built
				// with every key present.
				String clearingManagerUrl = "",
						parameterPid = "", parameterDomain = "", parameterDateFrom = "", parameterDateTo = "";

				clearingManagerUrl = Util.clearingManagerURL;

				if (pid != null) {
					if (pid.getPatientID() != null && !pid.getPatientID().isEmpty()) {
						parameterPid = pid.getPatientID();
					}

					if (pid.getDomain() != null && pid.getDomain().getAuthUniversalID() != null
							&& !pid.getDomain().getAuthUniversalID().isEmpty()) {
						parameterDomain = pid.getDomain().getAuthUniversalID();
					}
				}

				/*
				 * The dates are only added if they are set in the current search, otherwise the parameters stay empty.
				 */
				if (DuplicateCurrentSearch.getInstance().dateFrom != null) {
					// Dates go into the URL as yyyyMMdd.
					parameterDateFrom = DateTimeFormat.getFormat("yyyyMMdd")
							.format(DuplicateCurrentSearch.getInstance().dateFrom);
				}

				if (DuplicateCurrentSearch.getInstance().dateTo != null) {
					parameterDateTo = DateTimeFormat.getFormat("yyyyMMdd")
							.format(DuplicateCurrentSearch.getInstance().dateTo);
				}

				// value to push to clipboard
				button.setDataAttribute("data-clipboard-text", clearingManagerUrl + "?patientid=" + parameterPid
						+ "&domain=" + parameterDomain + "&datefrom=" + parameterDateFrom + "&dateto="
						+ parameterDateTo + "&reverse=true");
				button.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						MaterialToast.fireToast(view.getLanguage()
								.getString("duplicatesearchdetailsmodule.detailspage.expandtable.clipboardbutton.copy"));
					}
				});

				// Each button gets its own ClipboardJS instance bound to its element.
				initClipboardJSWithElement(button.getElement());

				/*
				 * Do not display the button if the duplicate origin is not remote or the entry belongs to the own link group.
				 */
				if (duplicateOrigin.getType() != DuplicateType.REMOTE || duplicateEntry.isOwnLinkGroup()) {
					button.setDisplay(Display.NONE);
					// resize column to not have
					// a "frame"
					divContainer.setWidth("38px");
				}

				divContainer.add(button);

				return divContainer;
			}
		});
	}

	/**
	 * Requires ClipboardJS to be loaded on the host window.
	 */
	private static native boolean initClipboardJSWithElement(final Element element) /*-{
		var clipboard = new $wnd.ClipboardJS(element);
	}-*/;

	/**
	 * This method handles opening the duplicate comment (for NORMAL duplicates).
	 * 
	 * @param duplicate
	 * @param button
	 */
	protected void openWindowDuplicateComment(DuplicateEntry duplicate, SpiritMaterialIconButton button) {

		final DuplicateOrigin duplicateOrigin = event.getExpansion().getModel();
		WindowDuplicateComment windowDuplicateComment = view.getWindowDuplicateComment();

		String familyName = "-";
		String givenName = "-";
		String patientId = "-";
		String hospital = "-";

		if (duplicate != null) {
			if (duplicate.getPatient() != null) {
				if (duplicate.getPatient().getFamilyName() != null && !duplicate.getPatient().getFamilyName().isEmpty()) {
					familyName = duplicate.getPatient().getFamilyName();
				}
				if (duplicate.getPatient().getGivenName() != null && !duplicate.getPatient().getGivenName().isEmpty()) {
					givenName = duplicate.getPatient().getGivenName();
				}
				if (duplicate.getPatient().getPid() != null) {
					final EhrPIDClientDto pid = duplicate.getPatient().getPid().stream()
							.filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null)
							.findFirst().orElse(null);
					if (pid != null) {
						patientId = pid.getPatientID();
						if (pid.getDomain() != null && pid.getDomain().getAuthUniversalID() != null && !pid.getDomain().getAuthUniversalID().isEmpty()) {
							hospital = Util.domains.get(pid.getDomain().getAuthUniversalID()).display();
						}
					}
				}
			}
		}

		// The argument order must match the placeholders of the language string.
		String[] windowTitleArguments = new String[] { familyName, givenName, patientId, hospital };
		windowDuplicateComment.setTitle(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.duplicate.comment.title.text", windowTitleArguments));

		// set function for button save depending on
		// case
		windowDuplicateComment.setClickHandlerButtonSave(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				windowDuplicateComment.setLoading(true);
				windowDuplicateComment.setEnabled(false);
				final SetDuplicateCommentRq request = new SetDuplicateCommentRq();
				final String commentToSet = windowDuplicateComment.getTextAreaComment().getText();
				request.setDuplicateComment(commentToSet);
				request.setOriginPatient(duplicateOrigin);
				request.setLinkgroupPatient(duplicate.getPatient());
				
				EhrRS_ClearingManager.Util.getInstance().setDuplicateComment(request,
						new EhrPortalCallback<>(new AsyncCallback<SetDuplicateCommentRsp>() {
							@Override
							public void onFailure(Throwable caught) {
								windowDuplicateComment.setLoading(false);
								windowDuplicateComment.setEnabled(true);
							}

							@Override
							public void onSuccess(SetDuplicateCommentRsp result) {
								// update
								// comment
								duplicate.getPatient().setDuplicateComment(commentToSet);
								
								if (duplicate != null && duplicate.getPatient() != null 
										&& duplicate.getPatient().getDuplicateComment() != null
										&& !duplicate.getPatient().getDuplicateComment().isEmpty()) {
										button.setIconType(IconType.COMMENT);
								} else {
									button.setIconType(IconType.MODE_COMMENT);
								}

								if (result != null) {
									if (result.getDblMngAdministrationRsp() != null) {
										if (result.getDblMngAdministrationRsp().getResponseData() != null) {
											GWT.log("DuplicateSearchDetailsViewImpl-setDuplicateComment-onSuccess-Patient:");
											GWT.log(result.getDblMngAdministrationRsp().getResponseData().toString());
										}
									}
								}
								
								// The text area is refreshed only if the window still shows the
								// patient this save was for. Another duplicate may have been
								// opened while the request was running.
								if (windowDuplicateComment.isOpen() && windowDuplicateComment.getSelectedPatientDuplicate() != null) {
									if (windowDuplicateComment.getSelectedPatientDuplicate().equals(duplicate.getPatient())) {
										windowDuplicateComment.getTextAreaComment().setText(commentToSet);
										windowDuplicateComment.getTextAreaComment().triggerAutoResize();
									}
								}
								
								// set loading false
								windowDuplicateComment.setLoading(false);
								windowDuplicateComment.setEnabled(true);
							}
						}));
			}
		});

		windowDuplicateComment.setOnOpenHandler(new OpenHandler<Boolean>() {
			@Override
			public void onOpen(OpenEvent<Boolean> event) {
				button.getElement().getStyle().setBorderColor("#42a5f5");
				button.getElement().getStyle().setBorderStyle(Style.BorderStyle.SOLID);
				button.getElement().getStyle().setBorderWidth(1, Style.Unit.PX);
			}
		});
		windowDuplicateComment.setOnCloseHandler(new CloseHandler<Boolean>() {

			@Override
			public void onClose(CloseEvent<Boolean> event) {
				button.setFocus(true);
				button.getElement().getStyle().clearBorderColor();
				button.getElement().getStyle().clearBorderStyle();
				button.getElement().getStyle().clearBorderWidth();
			}
		});

		// The selected patient is set before open() so the save callback can check it against the
		// updated entry.
		windowDuplicateComment.setSelectedPatientDuplicate(duplicate.getPatient());
		windowDuplicateComment.getTextAreaComment().clear();
		windowDuplicateComment.open();
		
		// get comment and set it to text area
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
              public void execute () {
            	  windowDuplicateComment.getTextAreaComment().setText(duplicate.getPatient().getDuplicateComment());
            	  windowDuplicateComment.getTextAreaComment().triggerAutoResize();
              }
        });
	}

	/**
	 * This method handles opening the duplicate comment (for POTENTIAL duplicates/duplicate comparison).
	 * 
	 * @param duplicate
	 * @param button
	 */
	protected void openWindowDuplicateComment(RowExpandingEvent<DuplicateOrigin> rowExpandingEvent,
			final CategoryComponent category, final DuplicateEntry duplicate, final String regId,
			final MaterialButton button) {

		final DuplicateOrigin duplicateOrigin = rowExpandingEvent.getExpansion().getModel();
		WindowDuplicateComment windowDuplicateComment = view.getWindowDuplicateComment();

		String[] windowTitleArguments = new String[] { regId };
		windowDuplicateComment.setTitle(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.potential.duplicate.comment.title.text", windowTitleArguments));

		// set function for button save depending on case
		windowDuplicateComment.setClickHandlerButtonSave(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				windowDuplicateComment.setLoading(true);
				windowDuplicateComment.setEnabled(false);
				final SetDuplicateCommentRq request = new SetDuplicateCommentRq();
				final String commentToSet = windowDuplicateComment.getTextAreaComment().getText();
				// An empty string is sent instead of null.
				request.setDuplicateComment(commentToSet != null ? commentToSet : "");
				request.setOriginPatient(duplicateOrigin);
				request.setLinkgroupPatient(duplicate.getPatient());

				windowDuplicateComment.setLoading(true);
				EhrRS_ClearingManager.Util.getInstance().setDuplicateComment(request,
						new EhrPortalCallback<>(new AsyncCallback<SetDuplicateCommentRsp>() {
							@Override
							public void onFailure(Throwable caught) {
								windowDuplicateComment.setLoading(false);
								windowDuplicateComment.setEnabled(true);
							}

							@Override
							public void onSuccess(SetDuplicateCommentRsp result) {
								windowDuplicateComment.setLoading(false);
								windowDuplicateComment.setEnabled(true);
								
								// just recall service and regenerate table to
								// get up to date data and reuse base code
								windowDuplicateComment.close();
								// update every part from duplicates results table
								final DuplicatesAndLinkgroupRq request = new DuplicatesAndLinkgroupRq();
								request.setPatient(duplicateOrigin.getPatient());
								request.setDuplicateType(duplicateOrigin.getType());

								// As in the origin query, ALL leaves the status unset and so
								// unfiltered.
								if(DuplicateCurrentSearch.getInstance().duplicateStatus != DuplicateStatus.ALL) {
									request.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
								}
								request.setReverse(DuplicateCurrentSearch.getInstance().reverse);
								request.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
								request.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);

								// A fresh callback is used because this instance has already
								// filled duplicateEntries.
								EhrRS_ClearingManager.Util.getInstance().getDuplicatesAndLinkgroup(request, new EhrPortalCallback<>(new LoggingCallback<>(
												new DuplicatesAndLinkgroupQueryCallback(rowExpandingEvent, view, logger))));
							}
						}));
			}
		});

		windowDuplicateComment.setOnOpenHandler(new OpenHandler<Boolean>() {
			@Override
			public void onOpen(OpenEvent<Boolean> event) {
				// background color of subheader
				((TableSubHeader) category.getWidget()).getElement().getStyle().setBackgroundColor("#ffebcd");
			}
		});

		windowDuplicateComment.setOnCloseHandler(new CloseHandler<Boolean>() {

			@Override
			public void onClose(CloseEvent<Boolean> event) {
				// Focus returns to the comment button, and the category highlight is removed.
				button.setFocus(true);
				((TableSubHeader) category.getWidget()).getElement().getStyle().clearBackgroundColor();
			}
		});

		windowDuplicateComment.setSelectedPatientDuplicate(duplicate.getPatient());
		windowDuplicateComment.getTextAreaComment().clear();
		windowDuplicateComment.open();
		
		// get comment and set it to text area
        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
              public void execute () {
            	  windowDuplicateComment.getTextAreaComment().setText(duplicate.getPatient().getDuplicateComment());
            	  windowDuplicateComment.getTextAreaComment().triggerAutoResize();
              }
        });
	}
	
	/**
	 * This method adds a comment row below the last row of every duplicate category,
	 * including a button to open the POTENTIAL duplicate comment edit dialog.
	 */
	protected void createAndAddCommentRow() {
		logger.debug("create and add duplicate comment rows");
		
		// create map of rows that belong to one category
		mapCategoriesAndRows = new HashMap<>();
		// group by category name
		for(RowComponent<DuplicateEntry> rowComponent : expandTable.getRows()) {
			String categoryName = rowComponent.getCategoryName();
			// Categories are recognised by their localized caption. Own-link-group and
			// no-link-group categories get no comment row.
			if(categoryName.equals(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.category.ownlinkgroup"))
					|| categoryName.equals(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.expandtable.category.nolinkgroupfound"))) { // skip own link group and no link group categories
				continue;
			}
			
			List<RowComponent<DuplicateEntry>> listDuplicateEntry = mapCategoriesAndRows.get(categoryName);
			if(listDuplicateEntry != null) { // list already contains entries with same category name
				listDuplicateEntry.add(rowComponent); // add to list
			} else { // new category row
				// create list and add row
				listDuplicateEntry = new ArrayList<>();
				listDuplicateEntry.add(rowComponent);
				// add to map
				mapCategoriesAndRows.put(categoryName, listDuplicateEntry); // create new entry in map with name
			}
		}
		
		// add comment row for every category
		for (final Map.Entry<String, List<RowComponent<DuplicateEntry>>> entry : mapCategoriesAndRows.entrySet()) {
			logger.debug("add comment row to category: " + entry.getKey());
			
			// add one row for each category - just take last row of entries for category
			final RowComponent<DuplicateEntry> lastRowOfCategory = entry.getValue().get((entry.getValue()).size() - 1);

			// create new sub row (as TableRow) - don't use DuplicateEntryRowComponent because it MUST be TableRow
			final TableRow tableRow = new TableRow();
			tableRow.addStyleName("expand-table-comment-row");
			
			// create title cell
			final TableData tableDataTitle = new TableData();
			tableDataTitle.addStyleName("expand-table-comment-row-title-cell");
			final MaterialPanel panelTitle = new MaterialPanel();
			panelTitle.addStyleName("widget-cell");
			tableDataTitle.add(panelTitle);
			tableRow.add(tableDataTitle);
			
			final MaterialButton buttonComment = new MaterialButton(ButtonType.FLOATING);
			buttonComment.addStyleName("expand-table-comment-row-title-cell-button");
			panelTitle.add(buttonComment);
			buttonComment.setIconType(IconType.EDIT);

			final MaterialLabel labelTitle = new MaterialLabel(view.getLanguage().getString("general.comment") + ":");
			labelTitle.addStyleName("expand-table-comment-row-title-cell-label");
			panelTitle.add(labelTitle);
			
			// add comment row content cell
			final TableData tableDataContent = new TableData();
			tableDataContent.addStyleName("expand-table-comment-row-content-cell");
			tableDataContent.getElement().setAttribute("colspan", "12");
			final MaterialPanel panelContent = new MaterialPanel();
			panelContent.addStyleName("widget-cell");
			
			final TableCellElement tableCellElementContent = Document.get().createTDElement();
			tableCellElementContent.setAttribute("colspan", "12");
			
			// The comment shown is the one stored on the first entry of the link group, or "-"
			// when it is missing or empty.
			final List<DuplicateEntry> linkgroup = getLinkgroupOfCategory(entry.getKey()); // match category to linkgroup
			
			final MaterialLabel labelContent = new MaterialLabel();
			// set duplicate comment text
			String duplicateComment = "-";
			if(linkgroup != null && linkgroup.size() > 0 && linkgroup.get(0) != null && linkgroup.get(0).getPatient() != null
					&& linkgroup.get(0).getPatient().getDuplicateComment() != null 
					&& !linkgroup.get(0).getPatient().getDuplicateComment().isEmpty()) { // set duplicate comment from this row's duplicate
				duplicateComment = linkgroup.get(0).getPatient().getDuplicateComment();
			}
			labelContent.setText(duplicateComment);
			labelContent.addStyleName("expand-table-comment-row-content-cell-label");
			
			// add elements together
			panelContent.add(labelContent);
			tableDataContent.add(panelContent);
			tableRow.add(tableDataContent);
			// add comment row below last row in category
			lastRowOfCategory.getWidget().add(tableRow);
			
			JQuery.$(tableRow.getElement()).insertAfter(lastRowOfCategory.getWidget().getElement());
			
			// add handler for button
			buttonComment.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent e) {
					e.stopPropagation();
					e.preventDefault();
					// Same caption parsing as getLinkgroupOfCategory, so the same "(<ID>)" suffix
					// is required.
					String regId = entry.getKey().split(" ")[entry.getKey().split(" ").length - 1].replaceAll("\\(", "").replaceAll("\\)", "");
					List<DuplicateEntry> linkgroup = mapDuplicateEntries.get(regId);

					if (linkgroup == null) {
						/*
						 * This should never actually happen, but the case must be addressed.
						 */
						MaterialToast.fireToast(view.getLanguage().getString(
								"duplicatesearchdetailsmodule.detailspage.found.empty.linkgroup"));
						return;
					}
					// Passes this callback's own expansion event, so a reload after saving
					// rebuilds this same expansion.
					openWindowDuplicateComment(event, 
							lastRowOfCategory.getCategory(), 
							linkgroup.get(0), 
							regId, 
							buttonComment);
				}
			});
		}
	}
	
	/**
	 * This method resolves the link group of a category.
	 * Here the reference is being taken out of the category caption itself and then the correct reference is found in a map.
	 * 
	 * @param category
	 * @return
	 */
	protected List<DuplicateEntry> getLinkgroupOfCategory(CategoryComponent category) {
		return getLinkgroupOfCategory(category.getName());
	}
	
	/**
	 * This method does pretty much the linkgroup resolving for the categories.
	 * 
	 * @param categoryName
	 * @return
	 */
	protected List<DuplicateEntry> getLinkgroupOfCategory(String categoryName) {
		/*
		 * The regional ID is the last part of the category caption, in brackets.
		 */
		String regId = categoryName.split(" ")[categoryName.split(" ").length - 1].replaceAll("\\(", "").replaceAll("\\)", "");
		// mapDuplicateEntries is null until onSuccess has grouped the entries, so this must not be
		// called before then.
		return mapDuplicateEntries.get(regId);
	}
}
