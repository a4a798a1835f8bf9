/*
 * Runs a search form for NZ review cases: it checks the hospital and date inputs, builds an
 * NZSearchRq from the form, sends it to the clearing-manager service, and groups the returned
 * reviews by NZType into an overview table. State is shared through the NZCurrentSearch singleton.
 * searchForNZCases writes the criteria and fills reviewMapping. The show-more handler copies the
 * selected type's reviews into reviewHolders before navigating to the details page. onActivate
 * reruns the search when the singleton's dirty flag is set. The constructor binds the view and
 * then calls init, which wires every handler, while onFirstActivate seeds the default dates and
 * selections.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.lanbelor.clearingmanager.application.client.common.DateRangeType;
import com.lanbelor.clearingmanager.application.client.common.NZCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.NZOverviewEntry;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.NZSearchView;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.fq.review.client.ReviewHolder;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.base.validator.AbstractValidator;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialToast;

import java.util.ArrayList;
import java.util.Date;

public class NZSearchPresenterImpl extends PresenterBase<NZSearchView> implements NZSearchPresenter {
    /**
     * Kept in its own field and returned by getView; the handlers registered in init all read the
     * view through this field.
     */
    protected NZSearchView view = null;
    protected SpiritGwtLogger logger;
    /**
     * Sum of review list sizes across reviewMapping. It is rebuilt on each successful response and
     * shown in the results table title.
     */
    protected int totalNumberOfReviews = 0;
    /**
     * Drives which date pickers are shown, enabled and validated, and is copied into the search
     * bean. The default matches the combo value set in onFirstActivate.
     */
    protected DateRangeType currentDateRangeType = DateRangeType.LAST_TWENTY_EIGHT_DAYS;
    /**
     * Mirrors the last enableViewUI call. The search click handler ignores clicks while it is
     * false, so Enter or a click cannot start a second request while one is pending.
     */
    protected boolean isViewUiEnabled = true;

    public NZSearchPresenterImpl(EventBus eventBus, Module<? extends Presenter<NZSearchView>> module, SpiritGwtApplicationModuleConfig moduleConfig, NZSearchView view) {
        super(eventBus, module, moduleConfig);

        logger = clientFactory.getLogger();

        this.view = view;

        // A failing bind is only logged; construction still goes on to init.
        try {
            bind();
        } catch (Exception e) {
            GWT.log("", e);
        }

        init();
    }

    @Override
    public NZSearchView getView() {
        return view;
    }

    //Events
    //-----------------------------------------------------------------------

    @Override
    public void bind() throws Exception {
        view.setPresenter(this);
    }

    @Override
    public void onFirstActivate() {
        Date dateFrom = new Date();
        // The "from" date defaults to 36 months, that is three years, before today; the "to" and
        // specific-day pickers default to today.
        CalendarUtil.addMonthsToDate(dateFrom, -36);
        view.getDateFromPicker().setDate(dateFrom);

        view.getDateToPicker().setDate(new Date());
        view.getDateSpecificDayPicker().setDate(new Date());

        // The true flag asks the combo box to fire a value change, so the handler registered in
        // init can update currentDateRangeType and the picker visibility.
        view.getDateRangeTypeComboBox().setSingleValue(DateRangeType.LAST_TWENTY_EIGHT_DAYS, true);
        view.getStatusCategory().setSingleValue(NZStatusCategory.OPEN, true);
    }

    @Override
    public void onActivate() {
        // Restore the date picker state for the current range type
        enableDisableDatePicker();

        // Reset the width of the NZ description
        view.resetNZDescriptionWidth();

        if (NZCurrentSearch.getInstance().dirty) {
            // The flag is cleared before validation, so a failed check does not trigger another
            // search on the next activation.
            NZCurrentSearch.getInstance().dirty = false;

            if (!checkBeforeSearch()) {
                return;
            }

            // The success handler only adds to reviewMapping's lists, so the bean is reset before
            // every search.
            NZCurrentSearch.reset();

            searchForNZCases();
        }
    }

    @Override
    public void onPassivate() {

    }

    //Common
    //-----------------------------------------------------------------------

    protected void init() {
        // Language handling
        eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
            @Override
            public void onLanguageProvide(LanguageProvideEvent event) {
                if (view != null) {
                    view.onLanguageChange(event);
                }
            }
        });

        // Fired after the provide handler is registered, so the language reply reaches the view.
        eventBus.fireEvent(new LanguageRequestEvent(this));

        view.getSearchButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (isViewUiEnabled) {
                    if (!checkBeforeSearch()) {
                        return;
                    }

                    NZCurrentSearch.reset();

                    searchForNZCases();
                }
            }
        });

        initSearchFormKeyDownHandler();

        view.getShowMoreButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (!checkBeforeShowingDetails()) {
                    return;
                }

                // Hand the reviews of the selected NZ type over to the details page
                NZCurrentSearch.getInstance().reviewHolders = NZCurrentSearch.getInstance().reviewMapping.get(NZCurrentSearch.getInstance().selectedNZType);

                History.newItem(ModuleResource.MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS.getName(), true);
            }
        });

        view.getDateRangeTypeComboBox().addValueChangeHandler(valueChangeEvent -> {
            // Take the first selected range type
            if (valueChangeEvent != null && valueChangeEvent.getValue() != null && !valueChangeEvent.getValue().isEmpty()) {
                currentDateRangeType = valueChangeEvent.getValue().get(0);
            }

            enableDisableDatePicker();
        });

        // Validators for date fields
        view.getDateFromPicker().addValidator(new AbstractValidator<Date>(view.getLanguage().getString("general.search.datefrom.error")) {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public boolean isValid(Date value) {
                if (value != null)
                    return true;
                return false;
            }
        });
        view.getDateToPicker().addValidator(new AbstractValidator<Date>(view.getLanguage().getString("general.search.dateto.error")) {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public boolean isValid(Date value) {
                if (value != null)
                    return true;
                return false;
            }
        });
        view.getDateSpecificDayPicker().addValidator(new AbstractValidator<Date>(view.getLanguage().getString("general.search.date.specific.day.error")) {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public boolean isValid(Date value) {
                if (value != null)
                    return true;
                return false;
            }
        });
    }

    /**
     * The main search part. Create request and call the server.
     */
    protected void searchForNZCases() {
        enableViewUI(false);
        MaterialLoader.progress(true);

        // Put params into current search bean
        NZCurrentSearch.getInstance().pid = view.getPIDTextBox().getText().equals("") ? null : view.getPIDTextBox().getText();

        // checkBeforeSearch has already rejected a null selection; the request below calls
        // domain() on this value.
        NZCurrentSearch.getInstance().hospital = view.getHospitalComboBox().getSingleValue();

        // Extract statuses
        ArrayList<NZStatusCategory> nzStatusCategories = new ArrayList<>();
        // The form offers one status, but the bean and the converter take a list, so it is
        // wrapped.
        nzStatusCategories.add(view.getStatusCategory().getSingleValue());

        NZCurrentSearch.getInstance().nzStatusCategories = nzStatusCategories;

        NZCurrentSearch.getInstance().dateRangeType = currentDateRangeType;

        // Dates
        Util.SearchDates searchDates = Util.getDatesForSearch(NZCurrentSearch.getInstance().dateRangeType, view.getDateFromPicker().getDate(), view.getDateToPicker().getDate(), view.getDateSpecificDayPicker().getDate());
        NZCurrentSearch.getInstance().dateFrom = searchDates.getDateFrom();
        NZCurrentSearch.getInstance().dateTo = searchDates.getDateTo();

        GWT.log("DateFrom: " + NZCurrentSearch.getInstance().dateFrom);
        GWT.log("DateTo: " + NZCurrentSearch.getInstance().dateTo);

        // Clear the table selection
        view.getNZResultsTable().selectAllRows(false);
        view.getNZDescriptionTextArea().setText(view.getLanguage().getString("nzsearchmodule.searchmask.nzdescription.noselection"));

        NZSearchRq request = new NZSearchRq();
        request.setPatientId(NZCurrentSearch.getInstance().pid);
        request.setOrganization(NZCurrentSearch.getInstance().hospital.domain());
        request.setPossibleStates(Util.convertStatusCategoryToList(NZCurrentSearch.getInstance().nzStatusCategories));
        request.setStartCreationDate(NZCurrentSearch.getInstance().dateFrom);
        request.setEndCreationDate(NZCurrentSearch.getInstance().dateTo);

        // Request out to the server
        EhrRS_ClearingManager.Util.getInstance().getReviews(request, new EhrPortalCallback<>(new AsyncCallback<NZSearchRsp>() {
            @Override
            public void onFailure(Throwable caught) {
                // On failure the table and reviewMapping keep whatever they held.
                logger.debug("ERROR=" + caught.getMessage());

                afterSearch();
            }

            @Override
            public void onSuccess(NZSearchRsp result) {
                // Map the results to their NZType.
                // A review holder must be parsed and then mapped to an enum type. It can fail (if no associated type defined).
                logger.debug("RESPONSE=" + result.getReviews().size());

                for (ReviewHolder reviewHolder : result.getReviews()) {
                    try {
                        // The use case ID is normalised before matching; for example "AB-CD"
                        // becomes "ab_cd". An ID that fromValue rejects with
                        // IllegalArgumentException is logged and skipped.
                        NZType type = NZType.fromValue(reviewHolder.getUseCaseID().replaceAll("-", "_").toLowerCase());

                        NZCurrentSearch.getInstance().reviewMapping.get(type).add(reviewHolder);
                    } catch (IllegalArgumentException iae) {
                        // Unknown use case ID
                        logger.debug("Unknown USE CASE ID detected: " + reviewHolder.getUseCaseID() + " Skipping this entry!");
                    }
                }

                // The field outlives a search, so it is zeroed before summing.
                totalNumberOfReviews = 0;

                NZCurrentSearch.getInstance().nzResults = new ArrayList<>();

                // One overview row is added per mapping entry, with that entry's list size as its
                // count. For example, entries holding 3 and 2 reviews give rows 3 and 2 and a
                // title total of 5.
                NZCurrentSearch.getInstance().reviewMapping.entrySet().stream().forEach(entry -> {
                    totalNumberOfReviews += entry.getValue().size();

                    NZOverviewEntry nzOverviewEntry = new NZOverviewEntry(entry.getKey(), entry.getValue().size());

                    NZCurrentSearch.getInstance().nzResults.add(nzOverviewEntry);
                });

                // Update table title
                view.getNZResultsTable().getTableTitle().setText(view.getLanguage().getString("nzsearchmodule.nzresultstable.header", new String[]{String.valueOf(totalNumberOfReviews)}));

                view.getNZResultsTable().clearRowsAndCategories(true);
                // The visible range is set to the full row count, so all overview rows show at
                // once.
                view.getNZResultsTable().setVisibleRange(0, NZCurrentSearch.getInstance().nzResults.size());
                view.getNZResultsTable().setRowData(0, NZCurrentSearch.getInstance().nzResults);

                afterSearch();
            }

            private void afterSearch() {
                enableViewUI(true);
                MaterialLoader.progress(false);

                // Show more is enabled after every search, whether it succeeded or failed;
                // enableViewUI leaves this button alone.
                view.getShowMoreButton().setEnabled(true);
            }
        }));
    }

    /**
     * Checks run in order: a hospital list exists, a hospital is selected, then the dates for the
     * current range type. The first failure marks the field and shows a toast, then returns false.
     * Range types other than FROM_TO and SPECIFIC_DAY need no date check.
     */
    private boolean checkBeforeSearch() {
        // Clean up first
        view.getHospitalComboBox().clearErrorOrSuccess();

        if (view.getHospitalComboBox().getValues() == null || view.getHospitalComboBox().getValues().size() < 1) {
            view.getHospitalComboBox().setError(view.getLanguage().getString("nzsearchmodule.searchmask.hospital.none.available"));
            MaterialToast.fireToast(view.getLanguage().getString("nzsearchmodule.searchmask.hospital.none.available"));
            return false;
        } else if (view.getHospitalComboBox().getSingleValue() == null) {
            view.getHospitalComboBox().setError(view.getLanguage().getString("nzsearchmodule.searchmask.hospital.none.selected"));
            MaterialToast.fireToast(view.getLanguage().getString("nzsearchmodule.searchmask.hospital.none.selected"));
            return false;
        }

        // Date value changes
        if (currentDateRangeType == DateRangeType.FROM_TO) {
            // The non-short-circuit | makes both pickers validate, so both can show their error at
            // once.
            boolean isDateError = !view.getDateFromPicker().validate() | !view.getDateToPicker().validate();

            if (isDateError) {
                MaterialToast.fireToast(view.getLanguage().getString("general.search.dates.error"));
                return false;
            }
            // If both are valid, compare both dates
            if (view.getDateFromPicker().getDate() != null && view.getDateToPicker().getDate() != null && view.getDateToPicker().getDate().before(view.getDateFromPicker().getDate())) {
                view.getDateFromPicker().setError("");
                view.getDateToPicker().setError("");

                MaterialToast.fireToast(view.getLanguage().getString("general.search.datefrombeforedateto.error"));
                return false;
            }
        } else if (currentDateRangeType == DateRangeType.SPECIFIC_DAY) {
            if (!view.getDateSpecificDayPicker().validate()) {
                MaterialToast.fireToast(view.getLanguage().getString("general.search.date.specific.day.error"));
                return false;
            }
        }

        return true;
    }

    /**
     * Only the first selected row is checked. A row with a zero count is refused, so the details
     * page is never handed an empty type.
     */
    private boolean checkBeforeShowingDetails() {
        // A table row must be selected
        if (!view.getNZResultsTable().hasSelectedRows(false)) {
            MaterialToast.fireToast(view.getLanguage().getString("nzsearchmodule.searchmask.showmorebutton.noselection.error"));
            return false;
        }

        // The selected entry must have at least one case
        NZOverviewEntry nzOverviewEntry = view.getNZResultsTable().getSelectedRowModels(false).get(0);

        if (nzOverviewEntry.getNZCount() == 0) {
            MaterialToast.fireToast(view.getLanguage().getString("nzsearchmodule.searchmask.showmorebutton.selectioncount.error"));
            return false;
        }

        return true;
    }

    private void enableViewUI(boolean enable) {
        // Stored for the search click handler, which checks it before starting a search.
        isViewUiEnabled = enable;

        // Form
        view.getPIDTextBox().setEnabled(enable);
        view.getDateRangeTypeComboBox().setEnabled(enable);
        view.getHospitalComboBox().setEnabled(enable);
        view.getSearchButton().setEnabled(enable);
        view.getClearButton().setEnabled(enable);

        // Status and dates
        view.getStatusCategory().setEnabled(enable);
        view.getDateFromPicker().setEnabled(enable);
        view.getDateToPicker().setEnabled(enable);
        view.getDateSpecificDayPicker().setEnabled(enable);
    }

    /**
     * Simple key listener which fires a search click if user hits enter in the search form.
     */
    private void initSearchFormKeyDownHandler() {
        view.getRootPanel().addKeyDownHandler(new KeyDownHandler() {
            @Override
            public void onKeyDown(KeyDownEvent event) {
                // Enter is routed through the search button, so the same click handler with its
                // isViewUiEnabled and validation checks runs. A disabled button swallows the key.
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    if (view.getSearchButton().isEnabled()) {
                        view.getSearchButton().fireEvent(new ButtonClickEvent());
                    }
                }
            }
        });
    }

    /**
     * Helper class for simulating a search click.
     */
    private class ButtonClickEvent extends ClickEvent {
    }

    /**
     * FROM_TO shows only the from/to pickers and SPECIFIC_DAY shows only the specific-day picker.
     * Any other range type hides all three, and the bounds then come from the range type alone.
     */
    private void enableDisableDatePicker() {
        if (currentDateRangeType == DateRangeType.FROM_TO) {
            disableAndHideWidget(view.getDateFromPicker(), false);
            disableAndHideWidget(view.getDateToPicker(), false);
        } else {
            disableAndHideWidget(view.getDateFromPicker(), true);
            disableAndHideWidget(view.getDateToPicker(), true);
        }

        if (currentDateRangeType == DateRangeType.SPECIFIC_DAY) {
            disableAndHideWidget(view.getDateSpecificDayPicker(), false);
        } else {
            disableAndHideWidget(view.getDateSpecificDayPicker(), true);
        }
    }

    private void disableAndHideWidget(MaterialWidget widget, boolean disableAndHide) {
        // One flag serves for both disabling and hiding, so a widget is either usable and visible
        // or neither.
        disableHideWidget(widget, disableAndHide, disableAndHide);
    }

    private void disableHideWidget(MaterialWidget widget, boolean disable, boolean hide) {
        // A null widget is ignored.
        if (widget != null) {
            widget.setEnabled(!disable);

            if (hide) {
                widget.getElement().getStyle().setDisplay(Style.Display.NONE);
            } else {
                // Clearing the inline display lets the stylesheet's own display value apply again.
                widget.getElement().getStyle().clearDisplay();
            }
        }
    }

}
