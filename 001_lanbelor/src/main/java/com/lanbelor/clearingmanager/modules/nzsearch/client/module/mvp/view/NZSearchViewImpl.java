/*
 * Builds the NZ search screen from its UiBinder template and wires the widgets that the presenter
 * reads through the NZSearchView getters. Construction runs in a fixed order: inject styles, bind
 * the template, build the results table, pin the description panel, fill the dropdowns, then cap
 * the date pickers at today. The search criteria and the result rows live in the shared
 * NZCurrentSearch instance, so the clear button, the table and row selection all read or write
 * that state. Translated labels are applied later by onLanguageChange, which also publishes the
 * language to Util for code that reads it there.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.lanbelor.clearingmanager.application.client.common.DateRangeType;
import com.lanbelor.clearingmanager.application.client.common.NZCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.NZOverviewEntry;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter.NZSearchPresenter;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.resources.ResourcesNZSearchView;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.ui.NZResultsBaseRenderer;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBox;
import com.lanbelor.gwt.material.date.SpiritMaterialDatePicker;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;

import gwt.material.design.client.data.events.RowSelectEvent;
import gwt.material.design.client.data.events.RowSelectHandler;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialColumn;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialPushpin;
import gwt.material.design.client.ui.MaterialTextBox;
import gwt.material.design.client.ui.MaterialTitle;
import gwt.material.design.client.ui.table.cell.TextColumn;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.Date;

/**
 * Class<br>
 * <br>
 * NZSearchViewImpl is a view to search for NZ's based on defined criteria (pid &amp; interval)<br>
 */
public class NZSearchViewImpl extends Composite implements NZSearchView {
	
	/**
	 * View Variables
	 */

	/* Variables */
	protected NZSearchPresenter presenter = null;
	
	/* Root UI Elements */
	@UiField MaterialPanel rootPanel;
	/**
	 * Template-bound widgets; UiBinder fills each of these in createAndBindUi, so they stay null
	 * until the constructor has bound the template.
	 */
	@UiField MaterialTextBox pid;
	@UiField SpiritMaterialComboBox<DateRangeType> dateRangeType;
	@UiField SpiritMaterialComboBox<NZStatusCategory> nzStatusCategoryComboBox;
	@UiField SpiritMaterialDatePicker dateFrom;
	@UiField SpiritMaterialDatePicker dateTo;
	@UiField SpiritMaterialDatePicker dateSpecificDay;
	@UiField MaterialButton searchButton;
	@UiField MaterialButton clearButton;
	@UiField MaterialButton showMoreButton;
	@UiField SpiritMaterialDataTable<NZOverviewEntry> nzResultsTable;
	@UiField SpiritMaterialTextArea nzDescriptionTextArea;
	@UiField SpiritMaterialComboBox<Domain> hospital;
	
	@UiField MaterialTitle nzDescriptionHeader;
	
	/**
	 * The pinned description container and the column that holds it; the container's width is
	 * derived from the column's width in the width-sync code below.
	 */
	@UiField MaterialPanel nzDescriptionContainer;
	@UiField MaterialColumn nzDescriptionContainerParent;
	
	/* Variables */
	private LanguageProperties language;

	/* UI Binder */
	private static NZSearchViewImplUiBinder uiBinder = GWT.create(NZSearchViewImplUiBinder.class);
	
	/**
	 * Style bundle; the constructor assigns the instance passed in before binding the template.
	 */
	@UiField
    protected ResourcesNZSearchView resources = null; /*!< Resources */
	
	/* UI Binder Interface */
	interface NZSearchViewImplUiBinder extends UiBinder<IsWidget, NZSearchViewImpl> {}
	
	/* Constructor */
	public NZSearchViewImpl() {
		
		// Instantiate resources
		this(GWT.create(ResourcesNZSearchView.class));
	}
	
	/* Constructor */
	public NZSearchViewImpl(ResourcesNZSearchView resources) {

		// Set resources
        this.resources = resources;
        // Styles are injected before createAndBindUi so the bound widgets already have their CSS
        // when they are first built.
        this.resources.gss().ensureInjected();

        // Initialize widget
		initWidget(uiBinder.createAndBindUi(this).asWidget());
		
		// Initialize NZ results table
		initNZResultsTable();
		// The table and the date-range dropdown both read Util.language while the constructor
		// runs, so Util.language must already be set before this view is constructed.
		initNZDescriptionPushPin();
		
		// Initialize search dropdowns
		initSearchDropdowns();
		
		// For all date pickers in search component, set max date to current date
		initDatePickerRanges();
	}
	
	/**
	 * Only stores the presenter; nothing else in this class calls it.
	 */
	@Override
	public void setPresenter(final NZSearchPresenter presenter) {
		// Set presenter
		this.presenter = presenter;
	}
	

	/* 
	 * Sets the date format and prevents the date pickers from allowing dates from the future
	 * to be set into the field
	 */
	protected void initDatePickerRanges(){
        // Each picker shows day.month.year and caps selection at the moment of construction; only
        // the clear handler refreshes dateTo's cap later, and dateFrom and dateSpecificDay keep
        // the cap from construction.
        dateFrom.setFormat("dd.MM.yyyy");
        dateFrom.setDateMax(new Date());
        
        dateTo.setFormat("dd.MM.yyyy");
        dateTo.setDateMax(new Date());
        
        dateSpecificDay.setFormat("dd.MM.yyyy");
        dateSpecificDay.setDateMax(new Date());
	}
	
	/* Clear button click handler */
	@UiHandler("clearButton")
	public void handleClearButtonClick(ClickEvent e) {
		
		//reset search criteria
		NZCurrentSearch.reset();
		
		// reset search form values
		pid.clear();
		// The final true argument is passed on each reset call; the defaults are the last 28 days,
		// the first hospital entry and the OPEN status.
		dateRangeType.setSingleValue(DateRangeType.LAST_TWENTY_EIGHT_DAYS,true);
		// Takes index 0 of the hospital values, so it depends on initSearchDropdowns having added
		// at least one domain from Util.allowedDomains.
		hospital.setSingleValue(hospital.getValues().get(0),true);
		nzStatusCategoryComboBox.setSingleValue(NZStatusCategory.OPEN, true);
		// reset date pickers (from date is 36 months back)
		Date date = new Date();
	    // Moves the date back 36 months from today; for example, clearing on 15 March gives a
	    // from-date of 15 March three years earlier.
	    CalendarUtil.addMonthsToDate(date, -36);
		dateFrom.setDate(date);
		dateTo.setDate(new Date());
		// The to-date cap is raised to the current moment, so a screen left open past midnight
		// still accepts the new day.
		dateTo.setDateMax(new Date());
		dateSpecificDay.setDate(new Date());
		
		// reset button state
		showMoreButton.setEnabled(false);
		
		//clear all entries from the table
		resetNZResultsEntries();
		
		
	}
	
	/**
	 * Redraws the table from the shared result list: remove existing rows, size the visible range
	 * to the list length, then write the list starting at row 0; for 5 results the range is 0 to 5
	 * and rows 0 to 4 are filled.
	 */
	private void resetNZResultsEntries(){
		nzResultsTable.clearRowsAndCategories(true);
		nzResultsTable.setVisibleRange(0, NZCurrentSearch.getInstance().nzResults.size());
		nzResultsTable.setRowData(0, NZCurrentSearch.getInstance().nzResults);
	}
	
	/* Language change handler */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		
		// Set language properties
		language = languageEvent.getLanguageProperties();
		// Also stored in the static Util.language so the table columns and the date-range
		// dropdown, which read Util directly, use the current language.
		Util.language = language;
		
		// Initialize labels
		initSearchFormLanguage(languageEvent);
	}
	
	/**
	 * PushPin for the description container, whose width follows its parent column
	 */
	private void initNZDescriptionPushPin(){
		// Pins the description container with the given numeric arguments so it stays visible
		// alongside the results.
		MaterialPushpin.apply(nzDescriptionContainer, 376d, 84d);
		Window.addResizeHandler(new ResizeHandler() {
			public void onResize(ResizeEvent event) {
				// Keeps the container 60 px narrower than its parent column; a 500 px column gives
				// a 440 px container.
				JQuery.$(nzDescriptionContainer).width(JQuery.$(nzDescriptionContainerParent).width()-60);
			}
	    });
		
	    // Deferred so the parent column has been laid out and has a real width when it is measured
	    // the first time.
	    Scheduler.get().scheduleDeferred(new Command() {
	      @Override
	      public void execute() {
	    	  JQuery.$(nzDescriptionContainer).width(JQuery.$(nzDescriptionContainerParent).width()-60);
	      }
	    });
	}
	
	/**
	 * For the presenter to call when the layout changes; it applies the same width rule after the
	 * current event finishes.
	 */
	@Override
	public void resetNZDescriptionWidth(){
		Scheduler.get().scheduleDeferred(new Command() {
		      @Override
		      public void execute() {
		    	  JQuery.$(nzDescriptionContainer).width(JQuery.$(nzDescriptionContainerParent).width()-60);
		      }
		});
	}
	
	/**
	 * Builds a handler that adds the overflowHidden class to the page body on open, deferred until
	 * the opening event has been handled.
	 */
	private <T> OpenHandler<T> getOpenHandler() {
		return new OpenHandler<T>() {
			@Override
			public void onOpen(OpenEvent<T> event) {
				Scheduler.get().scheduleDeferred(new Command() {
				      @Override
				      public void execute() {
				    	  RootPanel.getBodyElement().addClassName("overflowHidden");
				      }
				});
			}
		};
	}
	
	/**
	 * Counterpart of the open handler: removes overflowHidden from the body right away when the
	 * component closes.
	 */
	private <T> CloseHandler<T> getCloseHandler() {
		return new CloseHandler<T>() {
			@Override
			public void onClose(CloseEvent<T> event) {
				RootPanel.getBodyElement().removeClassName("overflowHidden");
			}
		};
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();
	}

	/* Initialize search drop downs */
	private void initSearchDropdowns() {
		
		//init hospital drop down
		for(Domain dom : Util.allowedDomains.values())
			hospital.addItem(dom.display(),dom);
		
		//init daterange type drop down 
		initDateRangeTypeCombobox();
	}
	

	/**
	 * Items are added in this order, which is the order shown in the dropdown; the labels are read
	 * from Util.language once here, and initSearchFormLanguage does not rebuild this list.
	 */
	private void initDateRangeTypeCombobox(){
		dateRangeType.addItem(Util.language.getString(DateRangeType.FROM_TO.getKey()),DateRangeType.FROM_TO);
		dateRangeType.addItem(Util.language.getString(DateRangeType.SPECIFIC_DAY.getKey()),DateRangeType.SPECIFIC_DAY);
		dateRangeType.addItem(Util.language.getString(DateRangeType.TODAY.getKey()),DateRangeType.TODAY);
		dateRangeType.addItem(Util.language.getString(DateRangeType.LAST_THREE_DAYS.getKey()),DateRangeType.LAST_THREE_DAYS);
		dateRangeType.addItem(Util.language.getString(DateRangeType.LAST_SEVEN_DAYS.getKey()),DateRangeType.LAST_SEVEN_DAYS);
		dateRangeType.addItem(Util.language.getString(DateRangeType.LAST_TWENTY_EIGHT_DAYS.getKey()),DateRangeType.LAST_TWENTY_EIGHT_DAYS);
		dateRangeType.addItem(Util.language.getString(DateRangeType.ALL.getKey()),DateRangeType.ALL);
		
	}
	
	/**
	 * Sets up the results table once: drop the template's stretch element, fix row height and
	 * renderer, add the type and count columns, register row selection, then load the current
	 * shared results.
	 */
	private void initNZResultsTable(){
		
		//remove the stretch element from jquery
		JQuery.$(nzResultsTable).find("#stretch").remove();
		
		nzResultsTable.setRowHeight(36);
		
		nzResultsTable.setRenderer(new NZResultsBaseRenderer());
		
		nzResultsTable.addColumn(new TextColumn<NZOverviewEntry>() {
          @Override
          public String getValue(NZOverviewEntry nzEntry) {
              // Null rows show a dash instead of the NZ type's display text.
              return nzEntry != null ? nzEntry.getNZType().getDisplay() : "-";
          }
    	}, Util.language.getString("nzsearchmodule.nzresultstable.column.nztype"));
		
		nzResultsTable.addColumn(new TextColumn<NZOverviewEntry>() {
	          @Override
	          public String getValue(NZOverviewEntry nzEntry) {
	              // The count is turned into a string by concatenation; null rows show a dash.
	              return nzEntry != null ? "" + nzEntry.getNZCount() : "-";
	          }
	    }, Util.language.getString("nzsearchmodule.nzresultstable.column.nzcount"));
		
		// Selecting a row records its NZ type as the selected type in the shared search state and
		// rebuilds the description text.
		nzResultsTable.addRowSelectHandler(new RowSelectHandler<NZOverviewEntry>() {
			@Override
			public void onRowSelect(RowSelectEvent<NZOverviewEntry> event) {
				//set description header and string
				NZCurrentSearch.getInstance().selectedNZType = event.getModel().getNZType();
				// Uses the instance language field, which is only set by onLanguageChange, so
				// selection needs a language event to have arrived first.
				nzDescriptionTextArea.setText(language.getString("nzsearchmodule.searchmask.nzdescription.subheader", new String[]{ event.getModel().getNZType().getDisplay() }));
				nzDescriptionTextArea.appendText("");
				// The description key is the NZ type's name in lower case; a type whose toString
				// is ABC reads nzcase.description.abc, and the display name fills the placeholder.
				nzDescriptionTextArea.appendText(language.getString("nzcase.description." + event.getModel().getNZType().toString().toLowerCase(), new String[]{ event.getModel().getNZType().getDisplay() }));
		    }
		});
		
		resetNZResultsEntries();
	}
	
	/* Initializes all search form parts */
	public void initSearchFormLanguage(LanguageEvent languageEvent) {

		// PID
		pid.setLabel(language.getString("nzsearchmodule.searchmask.pid"));
		
		// Date range type
		dateRangeType.setLabel(language.getString("nzsearchmodule.searchmask.daterangetype"));
		
		// Date interval from
		dateFrom.setLabel(language.getString("nzsearchmodule.searchmask.datefrom"));
		// The same date-format string is used for the placeholder and the picker's display format,
		// and the picker is then given the event itself.
		dateFrom.setPlaceholder(language.getString("general.date.format"));
		dateFrom.setDateFormatDisplay(language.getString("general.date.format"));
		dateFrom.onLanguageChange(languageEvent);
		
		// Date interval to
		dateTo.setLabel(language.getString("nzsearchmodule.searchmask.dateto"));
		dateTo.setPlaceholder(language.getString("general.date.format"));
		dateTo.setDateFormatDisplay(language.getString("general.date.format"));
		dateTo.onLanguageChange(languageEvent);
		
		//specific date placeholders
		dateSpecificDay.setLabel(language.getString("nzsearchmodule.searchmask.date.specific.day"));
		dateSpecificDay.setPlaceholder(language.getString("general.date.format"));
		dateSpecificDay.setDateFormatDisplay(language.getString("general.date.format"));
		dateSpecificDay.onLanguageChange(languageEvent);
		
		// Hospital        
        hospital.setLabel(language.getString("nzsearchmodule.searchmask.hospital"));
        // Placeholder text shown in the hospital dropdown.
        hospital.setPlaceholder(language.getString("nzsearchmodule.searchmask.hospital.placeholder"));
		
        // Search form button
        searchButton.setText(language.getString("nzsearchmodule.searchmask.searchbutton"));
        
        // Clear form button
        clearButton.setText(language.getString("nzsearchmodule.searchmask.clearbutton"));
		
        // Show more button
        showMoreButton.setText(language.getString("nzsearchmodule.searchmask.showmorebutton"));
        // Each language change disables show-more again; the button is also disabled by the clear
        // handler.
        showMoreButton.setEnabled(false);
        
        //nz description
        nzDescriptionTextArea.setText(language.getString("nzsearchmodule.searchmask.nzdescription.noselection"));
        
        //nzdescription header
        nzDescriptionHeader.setFontWeight(Style.FontWeight.BOLD);
        // The header text is set through setTitle, using the header language key.
        nzDescriptionHeader.setTitle(language.getString("nzsearchmodule.searchmask.nzdescription.header"));
        
        //init nz results table title
        nzResultsTable.getTableTitle().setText(language.getString("nzsearchmodule.nzresultstable.header",new String[]{"0"}));
        
        //nz status category
        nzStatusCategoryComboBox.setLabel(language.getString("nzsearchmodule.searchmask.nzstatuscategory"));
        // The list is cleared first so that repeated language changes replace the status entries
        // instead of adding them again.
        nzStatusCategoryComboBox.clear();
        // One entry per NZStatusCategory value, in declaration order, each labelled from its own
        // language key.
        for (NZStatusCategory category : NZStatusCategory.values()) {
        	nzStatusCategoryComboBox.addItem(language.getString(category.getLanguageKey()), category);
		}
	}
	
	/**
	 * Returns null until the first language event has set the field.
	 */
	@Override
	public LanguageProperties getLanguage() {
		return this.language;
	}

	@Override
	public MaterialTextBox getPIDTextBox() {
		return pid;
	}

	@Override
	public SpiritMaterialDatePicker getDateFromPicker() {
		return dateFrom;
	}

	@Override
	public SpiritMaterialDatePicker getDateToPicker() {
		return dateTo;
	}

	@Override
	public MaterialButton getSearchButton() {
		return searchButton;
	}
	
	@Override
	public MaterialButton getClearButton() {
		return clearButton;
	}

	@Override
	public MaterialButton getShowMoreButton() {
		return showMoreButton;
	}

	@Override
	public SpiritMaterialComboBox<DateRangeType> getDateRangeTypeComboBox() {
		return dateRangeType;
	}

	@Override
	public SpiritMaterialDatePicker getDateSpecificDayPicker() {
		return dateSpecificDay;
	}
	
	@Override
	public SpiritMaterialDataTable<NZOverviewEntry> getNZResultsTable() {
		return nzResultsTable;
	}
	
	@Override
	public SpiritMaterialComboBox<Domain> getHospitalComboBox() {
		return hospital;
	}
	
	@Override
	public SpiritMaterialComboBox<NZStatusCategory> getStatusCategory() {
		return nzStatusCategoryComboBox;
	}

	@Override
	public MaterialTitle getNZDescriptionHeader() {
		return nzDescriptionHeader;
	}
	
	@Override
	public SpiritMaterialTextArea getNZDescriptionTextArea() {
		return nzDescriptionTextArea;
	}

	@Override
	public MaterialPanel getRootPanel() {
		return rootPanel;
	}
}
