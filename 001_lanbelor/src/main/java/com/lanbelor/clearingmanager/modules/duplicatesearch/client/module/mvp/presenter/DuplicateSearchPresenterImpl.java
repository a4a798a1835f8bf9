/*
 * Runs the duplicate search mask. It wires the view's buttons, Enter key, modal and date-range
 * combo box to handlers, checks the form, and copies the form values into the shared
 * DuplicateCurrentSearch singleton. It then sends a DuplicateOriginRq whose answer is turned into
 * DuplicateOrigin entries in that singleton. The results either open a count modal or move to the
 * details module through a History token. Two flags connect the steps: showDuplicateCountModal
 * chooses how results are shown, and isWaitForCountDuplicatesModal blocks new searches from the
 * start of a search until a failure, direct navigation or the closing of the modal.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.lanbelor.clearingmanager.application.client.common.DateRangeType;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.callbacks.DomainsQueryCallback;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.DuplicateSearchView;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.DuplicateSearchDetailsModule;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenter;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.GetDomainsRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.gwt.rpc.client.LoggingCallback;
import com.tmed.cldtoehr.pat.EhrDomainClientDto;
import com.tmed.cldtoehr.pat.EhrPIDClientDto;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;

import gwt.material.design.client.base.MaterialWidget;
import gwt.material.design.client.base.validator.AbstractValidator;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialToast;

import java.util.ArrayList;
import java.util.Date;

public class DuplicateSearchPresenterImpl extends PresenterBase<DuplicateSearchView> implements DuplicateSearchPresenter {

    protected DuplicateSearchView view = null;
    /**
     * Field initialisers run after the superclass constructor returns, so clientFactory is read
     * here only after the base presenter has finished setting itself up.
     */
    protected SpiritGwtLogger logger = clientFactory.getLogger();

    /**
     * The count button sets this to true and the search button sets it to false.
     * handleSearchResults reads it to choose between opening the count modal and going straight to
     * the details view.
     */
    private boolean showDuplicateCountModal = false;

    /**
     * Starts as FROM_TO and is replaced by the first value chosen in the range combo box. It
     * decides which date pickers are visible, which ones checkBeforeSearch validates, and it is
     * passed to Util.getDatesForSearch.
     */
    protected DateRangeType currentDateRangeType = DateRangeType.FROM_TO;

    /**
     * GWT's ClickEvent constructor is protected, so this subclass exists only to build a synthetic
     * click that the Enter-key handler fires on the search button.
     */
    private class ButtonClickEvent extends ClickEvent {
    }

    /**
     * Flag is set while a search is running or the count duplicates modal is open
     */
    protected boolean isWaitForCountDuplicatesModal = false;

    /**
     * bind failures are only logged, so init still runs. init dereferences the view right away, so
     * the view passed in must not be null.
     */
    public DuplicateSearchPresenterImpl(EventBus eventBus, Module<? extends Presenter<DuplicateSearchView>> module, SpiritGwtApplicationModuleConfig moduleClientConfig, DuplicateSearchView view) {
        super(eventBus, module, moduleClientConfig);
        this.view = view;

        try {
            bind();
        } catch (Exception e) {
            GWT.log("", e);
        }
        init();
    }

    @Override
    public DuplicateSearchView getView() {
        return view;
    }

    public void bind() throws Exception {
        view.setPresenter(this);
    }

    /**
     * Sets the picker defaults once. The from-date is 36 months before now and the to-date and
     * specific day are today. The range combo box then gets LAST_TWENTY_EIGHT_DAYS with events on,
     * so the handler registered in init can update currentDateRangeType and the picker visibility.
     */
    public void onFirstActivate() {
        Date date = new Date();
        // addMonthsToDate changes the Date in place. For example, a date in May of one year
        // becomes May three years earlier, and that value is then handed to the from-picker.
        CalendarUtil.addMonthsToDate(date, -36);
        view.getDateFromPicker().setDate(date);
        view.getDateToPicker().setDate(new Date());

        view.getDateSpecificDayPicker().setDate(new Date());

        view.getDateRangeTypeComboBox().setSingleValue(DateRangeType.LAST_TWENTY_EIGHT_DAYS, true);
        view.getDuplicateStatusComboBox().setSingleValue(DuplicateStatus.ACTIVE, true);
    }

    /**
     * Applies the same visibility rules as enableDisableDatePicker on every activation, so the
     * pickers match currentDateRangeType when the mask is shown again.
     */
    public void onActivate() {
        //show or hide date from/to pickers
        if (currentDateRangeType == DateRangeType.FROM_TO) {
            disableAndHideWidget(view.getDateFromPicker(), false);
            disableAndHideWidget(view.getDateToPicker(), false);
        } else {
            disableAndHideWidget(view.getDateFromPicker(), true);
            disableAndHideWidget(view.getDateToPicker(), true);
        }

        //show or hide specific day picker
        if (currentDateRangeType == DateRangeType.SPECIFIC_DAY) {
            disableAndHideWidget(view.getDateSpecificDayPicker(), false);
        } else {
            disableAndHideWidget(view.getDateSpecificDayPicker(), true);
        }
    }

    public void onPassivate() {
    }

    /**
     * Registers every handler and starts the domain request. The language handler must be added
     * before the LanguageRequestEvent is fired, otherwise the provided language would arrive with
     * no listener and the view would not be updated.
     */
    protected void init() {
        eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
            @Override
            public void onLanguageProvide(LanguageProvideEvent event) {
                if (view != null) {
                    view.onLanguageChange(event);
                }
            }
        });
        eventBus.fireEvent(new LanguageRequestEvent(this));

        view.getSearchButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // The search button is disabled while the UI is locked, and the flag is set while
                // a search runs or the count modal is open. Together they stop a second request
                // from starting.
                if (view.getSearchButton().isEnabled() && !isWaitForCountDuplicatesModal) {
                    //make some checks before searching
                    if (!checkBeforeSearch()) {
                        return;
                    }
                    // A plain search goes straight to the details view unless the result list is
                    // empty.
                    showDuplicateCountModal = false;
                    searchForDuplicates();
                }
            }
        });

        //set search event on enter
        view.getRootPanel().addKeyDownHandler(new KeyDownHandler() {
            @Override
            public void onKeyDown(KeyDownEvent event) {
                // Enter is turned into a click on the search button, so key searches pass through
                // the same enabled, flag and validation checks as mouse clicks.
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER && !isWaitForCountDuplicatesModal) {
                    view.getSearchButton().fireEvent(new ButtonClickEvent());
                }
            }
        });

        view.getCountButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Unlike the search button, only the enabled state is checked here. Setting
                // showDuplicateCountModal makes the results always appear in the modal.
                if (view.getCountButton().isEnabled()) {
                    //make some checks before searching
                    if (!checkBeforeSearch()) {
                        return;
                    }
                    showDuplicateCountModal = true;
                    searchForDuplicates();
                }
            }
        });

        view.getCountDuplicatesModalShowMoreButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Runs the checks again before navigating. On success checkBeforeSearch locks the
                // UI and starts the loader, and showDetailView undoes both.
                if (!checkBeforeSearch()) {
                    return;
                }
                showDetailView();
            }
        });

        view.getCountDuplicatesModal().addOpenHandler(new OpenHandler<MaterialModal>() {
            @Override
            public void onOpen(OpenEvent<MaterialModal> event) {
                // Focuses the close button when the modal opens.
                view.getCountDuplicatesModalCloseButton().setFocus(true);
            }
        });

        view.getCountDuplicatesModal().addCloseHandler(new CloseHandler<MaterialModal>() {
            @Override
            public void onClose(CloseEvent<MaterialModal> event) {
                // Closing the modal is the point where a count search ends, so a new search or
                // Enter press is accepted again.
                isWaitForCountDuplicatesModal = false;
            }
        });

        // Each of the three date validators accepts any non-null date and rejects null. Their
        // error messages are read from the language bundle once, when the validators are created
        // in init.
        view.getDateFromPicker().addValidator(new AbstractValidator<Date>(view.getLanguage().getString("general.search.datefrom.error")) {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public boolean isValid(Date value) {
                if (value != null) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        view.getDateToPicker().addValidator(new AbstractValidator<Date>(view.getLanguage().getString("general.search.dateto.error")) {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public boolean isValid(Date value) {
                if (value != null) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        view.getDateSpecificDayPicker().addValidator(new AbstractValidator<Date>(view.getLanguage().getString("general.search.date.specific.day.error")) {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public boolean isValid(Date value) {
                if (value != null) {
                    return true;
                } else {
                    return false;
                }
            }
        });


        // All three pickers are hidden first. The range type changes only when the event carries a
        // non-empty selection, and only its first entry is used. With an empty selection the
        // previous type is kept, and enableDisableDatePicker shows that type's pickers again.
        view.getDateRangeTypeComboBox().addValueChangeHandler(valueChangeEvent -> {
            disableAndHideWidget(view.getDateFromPicker(), true);
            disableAndHideWidget(view.getDateToPicker(), true);
            disableAndHideWidget(view.getDateSpecificDayPicker(), true);
            if (valueChangeEvent != null && valueChangeEvent.getValue() != null && !valueChangeEvent.getValue().isEmpty()) {
                currentDateRangeType = valueChangeEvent.getValue().get(0);
            }
            enableDisableDatePicker();
        });

        //Request domains to fill hospitals combo box
        EhrRS_ClearingManager.Util.getInstance().getDomains(new GetDomainsRq(), new EhrPortalCallback<>(new DomainsQueryCallback(view, logger)));
    }

    /**
     * Search for Duplicates: gather all current variables and generate Request
     * The request is passed via the EhrPortalCallback
     */
    protected void searchForDuplicates() {
        // Set before anything else, so Enter presses and search clicks are ignored until the
        // callback or the modal clears the flag.
        isWaitForCountDuplicatesModal = true;

        // Empty text fields are stored as null, so only the name and PID fields the user filled in
        // are carried into the search.
        DuplicateCurrentSearch.getInstance().firstName = view.getFirstNameTextBox().getText().equals("") ? null : view.getFirstNameTextBox().getText();
        DuplicateCurrentSearch.getInstance().lastName = view.getLastNameTextBox().getText().equals("") ? null : view.getLastNameTextBox().getText();
        DuplicateCurrentSearch.getInstance().pid = view.getPIDTextBox().getText().equals("") ? null : view.getPIDTextBox().getText();
        DuplicateCurrentSearch.getInstance().dateOfBirth = view.getDOBPicker().getDate();
        DuplicateCurrentSearch.getInstance().hospital = view.getHospitalComboBox().getSingleValue();
        DuplicateCurrentSearch.getInstance().duplicateType = view.getDuplicateTypeComboBox().getSingleValue();
        DuplicateCurrentSearch.getInstance().duplicateStatus = view.getDuplicateStatusComboBox().getSingleValue();

        //set current daterange type
        DuplicateCurrentSearch.getInstance().dateRangeType = currentDateRangeType;
        // The range type and all three picker values go to Util.getDatesForSearch, which returns
        // the from/to pair that is stored and sent.
        Util.SearchDates searchDates = Util.getDatesForSearch(DuplicateCurrentSearch.getInstance().dateRangeType, view.getDateFromPicker().getDate(), view.getDateToPicker().getDate(), view.getDateSpecificDayPicker().getDate());

        DuplicateCurrentSearch.getInstance().dateFrom = searchDates.getDateFrom();
        DuplicateCurrentSearch.getInstance().dateTo = searchDates.getDateTo();

        DuplicateCurrentSearch.getInstance().reverse = view.getReverseCheckBox().getValue();

        //disable the UI while the search is running
        enableViewUI(false);

        MaterialLoader.progress(true);

        // Builds the query patient with exactly one PID entry. Its domain is always the selected
        // hospital's domain, and its patient ID is set only when the PID field has text, so a
        // search by name still names a domain.
        EhrPatientClientDto patient = new EhrPatientClientDto();
        ArrayList<EhrPIDClientDto> pid = new ArrayList<>();
        EhrPIDClientDto kispid = new EhrPIDClientDto();
        if (!view.getPIDTextBox().getText().isEmpty()) {
            kispid.setPatientID(view.getPIDTextBox().getText());
        }
        EhrDomainClientDto kispidDomain = new EhrDomainClientDto();
        // On the button paths checkBeforeSearch has already made sure a hospital is selected, so
        // getSingleValue is not null here.
        kispidDomain.setAuthUniversalID(view.getHospitalComboBox().getSingleValue().domain());
        kispid.setDomain(kispidDomain);
        pid.add(kispid);
        patient.setPid(pid);

        patient.setFamilyName(DuplicateCurrentSearch.getInstance().lastName);
        patient.setGivenName(DuplicateCurrentSearch.getInstance().firstName);

        // The birth date is sent as yyyyMMdd text. For example, 5 March 1980 becomes "19800305".
        // When there is no birth date, the field is not set.
        if (DuplicateCurrentSearch.getInstance().dateOfBirth != null)
            patient.setBirthdate(DateTimeFormat.getFormat("yyyyMMdd").format(DuplicateCurrentSearch.getInstance().dateOfBirth));

        DuplicateCurrentSearch.getInstance().patient = patient;

        //Debugging
        GWT.log("DateOfBirth: " + DuplicateCurrentSearch.getInstance().dateOfBirth);
        GWT.log("DateFrom: " + DuplicateCurrentSearch.getInstance().dateFrom);
        GWT.log("DateTo: " + DuplicateCurrentSearch.getInstance().dateTo);


        DuplicateOriginRq duplicateOriginRq = new DuplicateOriginRq();
        duplicateOriginRq.setPatient(patient);
        duplicateOriginRq.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
        duplicateOriginRq.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);
        duplicateOriginRq.setDuplicateType(DuplicateCurrentSearch.getInstance().duplicateType);
        // ALL is sent as a null status. Any other status is sent as its enum text.
        if (DuplicateCurrentSearch.getInstance().duplicateStatus == DuplicateStatus.ALL) {
            duplicateOriginRq.setDuplicateStatus(null);
        } else {
            duplicateOriginRq.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
        }

        duplicateOriginRq.setReverse(DuplicateCurrentSearch.getInstance().reverse);

        //send request to clearing manager
        EhrRS_ClearingManager.Util.getInstance().getDuplicateOrigins(duplicateOriginRq, new EhrPortalCallback<>(new LoggingCallback<>(new DuplicateOriginQueryCallback())));
    }

    /**
     * Call Back Class after received an answer for the Duplicates search
     */
    private class DuplicateOriginQueryCallback implements AsyncCallback<DuplicateOriginRsp> {
        /**
         * The search was successful, so we could get an list of the duplicate Origins
         * from the response
         *
         * @param result the response holding the local and remote patients
         */
        @Override
        public void onSuccess(DuplicateOriginRsp result) {
            // An error flag in the response is handled the same way as a failed call: a toast is
            // shown and the UI is unlocked.
            if (result.isError()) {
                handleFailure();
                return;
            }
            // A new list replaces the previous results on every successful answer, so earlier
            // origins are dropped.
            DuplicateCurrentSearch.getInstance().duplicateOrigins = new ArrayList<>();

            //handle localPatientRsp
            if (result.getLocalPatientRsp() != null) {
                // Local patients are added before remote ones. The PID is the first identifier
                // whose domain ID maps to a non-null entry in Util.domains. The SVNR is the first
                // identifier whose domain ID equals Util.svnrDomainID. Either is null when no
                // identifier matches.
                for (EhrPatientClientDto patient : result.getLocalPatientRsp().getResponseData()) {
                    DuplicateOrigin duplicateOrigin = new DuplicateOrigin(patient, DuplicateType.LOCAL);
                    duplicateOrigin.setPID(patient.getPid().stream().filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null).findFirst().orElse(null));
                    duplicateOrigin.setSVNR(patient.getPid().stream().filter(pidDto -> pidDto.getDomain().getAuthUniversalID().equals(Util.svnrDomainID)).findFirst().orElse(null));
                    DuplicateCurrentSearch.getInstance().duplicateOrigins.add(duplicateOrigin);
                }
            }
            //handle remotePatientRsp
            if (result.getRemotePatientRsp() != null) {
                // Remote patients are handled with the same PID and SVNR rules, tagged REMOTE.
                for (EhrPatientClientDto patient : result.getRemotePatientRsp().getResponseData()) {
                    DuplicateOrigin duplicateOrigin = new DuplicateOrigin(patient, DuplicateType.REMOTE);
                    duplicateOrigin.setPID(patient.getPid().stream().filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null).findFirst().orElse(null));
                    duplicateOrigin.setSVNR(patient.getPid().stream().filter(pidDto -> pidDto.getDomain().getAuthUniversalID().equals(Util.svnrDomainID)).findFirst().orElse(null));
                    DuplicateCurrentSearch.getInstance().duplicateOrigins.add(duplicateOrigin);
                }
            }
            // Called only after both lists have been processed, so the count it shows covers local
            // and remote origins together.
            handleSearchResults();
        }

        /**
         * Something failed in the duplicate search..
         * inform the user via Toast
         *
         * @param caught all information about the fail
         */
        @Override
        public void onFailure(Throwable caught) {
            handleFailure();
        }

        /**
         * handle a failed duplicate search (error response or failed call):
         * inform the user and enable the UI again
         */
        private void handleFailure() {
            // Shows the error toast, unlocks the UI, stops the loader and clears the flag, so the
            // user can search again right away.
            MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchmodule.searchmask.search.error"));
            enableViewUI(true);
            MaterialLoader.progress(false);
            isWaitForCountDuplicatesModal = false;
        }
    }

    /**
     * Successful search
     */
    public void handleSearchResults() {
        // The UI is unlocked in both branches. The flag stays set while the modal is open and is
        // cleared by the close handler.
        enableViewUI(true);
        MaterialLoader.progress(false);

        // The modal opens for count searches and for any empty result. For example, a plain search
        // with 0 hits shows "0 …" with show-more disabled, while a plain search with 5 hits goes
        // straight to the details.
        if (showDuplicateCountModal || DuplicateCurrentSearch.getInstance().duplicateOrigins.size() == 0) {
            //informs user about count of duplicates
            view.getCountDuplicatesModalContent().setText(DuplicateCurrentSearch.getInstance().duplicateOrigins.size() + " " + view.getLanguage().getString("duplicatesearchmodule.searchmask.duplicatemodal.text"));
            if (DuplicateCurrentSearch.getInstance().duplicateOrigins.size() == 0) {
                view.getCountDuplicatesModalShowMoreButton().setEnabled(false);
            } else {
                view.getCountDuplicatesModalShowMoreButton().setEnabled(true);
            }
            view.getCountDuplicatesModal().open();
        } else {
            // No modal will open, so the flag is cleared here instead of by the close handler.
            isWaitForCountDuplicatesModal = false;
            showDetailView();
        }
    }

    // ============================== Utility Methods ========================================

    /**
     * Check data before searching
     *
     * @return true if data is valid
     */
    private boolean checkBeforeSearch() {
        // Earlier error markers are removed so only the current problems are shown.
        view.getHospitalComboBox().clearErrorOrSuccess();
        view.getPIDTextBox().clearErrorOrSuccess();
        boolean invalidDates = false;

        //check selected values of hospital comboBox
        if (view.getHospitalComboBox().getValues() == null || view.getHospitalComboBox().getValues().size() < 1) {
            view.getHospitalComboBox().setError(view.getLanguage().getString("duplicatesearchmodule.searchmask.hospital.none.available"));
            MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchmodule.searchmask.hospital.none.available"));
            return false;
        } else if (view.getHospitalComboBox().getSingleValue() == null) {
            view.getHospitalComboBox().setError(view.getLanguage().getString("duplicatesearchmodule.searchmask.hospital.none.selected"));
            MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchmodule.searchmask.hospital.none.selected"));
            return false;
        }

        // A reverse search needs a PID unless Util.isAllowReverseSearchWithoutPatientId allows it.
        if (view.getReverseCheckBox().getValue() && !Util.isAllowReverseSearchWithoutPatientId) {
            if (view.getPIDTextBox().getText().equals("")) {
                // An empty error string only marks the field. The text for the user comes from the
                // toast.
                view.getPIDTextBox().setError("");
                MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchmodule.search.reversepid.error"));
                return false;
            }
        }

        if (currentDateRangeType == DateRangeType.FROM_TO) {
            // The non-short-circuit |= runs both validate calls, so both pickers show their error
            // state even when the first one already failed.
            invalidDates |= !view.getDateFromPicker().validate();
            invalidDates |= !view.getDateToPicker().validate();
            if (!invalidDates) {
                //two dates valid, check their relationships
                if (view.getDateFromPicker().getDate() != null && view.getDateToPicker().getDate() != null && view.getDateToPicker().getDate().before(view.getDateFromPicker().getDate())) {
                    view.getDateFromPicker().setError("");
                    view.getDateToPicker().setError("");
                    MaterialToast.fireToast(view.getLanguage().getString("general.search.datefrombeforedateto.error"));
                    return false;
                }
            } else {
                MaterialToast.fireToast(view.getLanguage().getString("general.search.dates.error"));
                return false;
            }
        }

        // The specific-day picker is validated only in that mode. Other range types, such as
        // LAST_TWENTY_EIGHT_DAYS, skip date checks entirely.
        if (currentDateRangeType == DateRangeType.SPECIFIC_DAY && !view.getDateSpecificDayPicker().validate()) {
            MaterialToast.fireToast(view.getLanguage().getString("general.search.date.specific.day.error"));
            return false;
        }

        //search valid, disable ViewUI
        enableViewUI(false);
        MaterialLoader.progress(true);
        return true;
    }

    /**
     * Changes only the enabled state, never the display, so hidden pickers stay hidden even when
     * they are enabled again.
     */
    private void enableViewUI(boolean val) {
        view.getFirstNameTextBox().setEnabled(val);
        view.getLastNameTextBox().setEnabled(val);
        view.getPIDTextBox().setEnabled(val);
        view.getDOBPicker().setEnabled(val);
        view.getDateFromPicker().setEnabled(val);
        view.getDateToPicker().setEnabled(val);
        view.getDateSpecificDayPicker().setEnabled(val);
        view.getHospitalComboBox().setEnabled(val);
        view.getDuplicateTypeComboBox().setEnabled(val);
        view.getDuplicateStatusComboBox().setEnabled(val);
        view.getDateRangeTypeComboBox().setEnabled(val);
        view.getSearchButton().setEnabled(val);
        view.getCountButton().setEnabled(val);
        view.getClearButton().setEnabled(val);
        view.getReverseCheckBox().setEnabled(val);
    }

    /**
     * Move to duplicate searchDetails view
     */
    public void showDetailView() {
        // Looks up the details module by ID and asks for its presenter with empty callbacks, which
        // only starts its creation. Navigation happens through the History token below.
        DuplicateSearchDetailsModule duplicateSearchDetailsModule = ((DuplicateSearchDetailsModule) this.getModule().getModuleManager().getModule(DuplicateSearchDetailsModule.ID));
        duplicateSearchDetailsModule.getPresenter(new CallbackCreateAsync<DuplicateSearchDetailsPresenter>() {
                                                      @Override
                                                      public void onLoadStart() {
                                                      }

                                                      @Override
                                                      public void onLoadFinished() {
                                                      }

                                                      @Override
                                                      public void onCreated(DuplicateSearchDetailsPresenter detailsPresenter) {
                                                      }

                                                      @Override
                                                      public void onCreateFailed(Throwable reason) {
                                                      }
                                                  }
        );

        // When the modal is open, closing it fires the close handler, which clears
        // isWaitForCountDuplicatesModal.
        view.getCountDuplicatesModal().close();

        enableViewUI(true);
        MaterialLoader.progress(false);

        // Passing true fires the history change event, so the details module is opened through the
        // application's history handling.
        History.newItem(ModuleResource.MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS.getName(), true);
    }

    @Override
    public SpiritGwtLogger getLogger() {
        return logger;
    }

    /**
     * FROM_TO shows the two range pickers, and SPECIFIC_DAY shows the single-day picker. Any other
     * type, such as LAST_TWENTY_EIGHT_DAYS, hides all three.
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

    /**
     * One flag drives both disabling and hiding, so a widget is either usable and visible or
     * disabled and hidden.
     */
    private void disableAndHideWidget(MaterialWidget widget, boolean disableAndHide) {
        disableHideWidget(widget, disableAndHide, disableAndHide);
    }

    /**
     * Hiding sets display to none. Showing clears the inline display, so the widget falls back to
     * its stylesheet default. A null widget is ignored.
     */
    private void disableHideWidget(MaterialWidget widget, boolean disable, boolean hide) {
        if (widget != null) {
            widget.setEnabled(!disable);
            if (hide) {
                widget.getElement().getStyle().setDisplay(Style.Display.NONE);
            } else {
                widget.getElement().getStyle().clearDisplay();
            }
        }
    }
}
