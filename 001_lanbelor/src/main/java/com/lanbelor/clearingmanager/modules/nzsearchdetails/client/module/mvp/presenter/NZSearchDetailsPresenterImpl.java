/*
 * Shows the detail list of one clearing-case search and lets the user act on single cases in a
 * modal. Each activation renders the shared NZCurrentSearch singleton (type, date range, patient
 * ID, status categories, result list) into the header, the paged table and the action combo box. A
 * row press stores that row in selectedReviewEntry and opens the clearing-action modal; rows in
 * state 8 first load forward-queue error texts. From the modal the user can update the case,
 * execute the chosen clearing sub-type or retry failed forward-queue entries, and each path calls
 * a remote service asynchronously and re-runs the search through redoSearch when it succeeds.
 * While requests run, buttons are locked through the setEnabled helpers, whose flags the click
 * handlers check. The copy-to-clipboard summary reads the fields that setDataAndOpenModal filled,
 * so it depends on a row having been opened first.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.NZCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.NZSearchDetailsView;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.resources.ResourcesNZSearchDetailsView;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.ui.patientinformation.PatientInformation;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.ExecuteClearingActionsRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.ExecuteClearingActionsRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZSearchRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZUpdateRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.NZUpdateRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.ExecuteClearingActionStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingAction;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingSubType;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingType;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueClearingFilterQueryRsp;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRq;
import com.lanbelor.ehr.base.plugin.forwardqueue.data.ForwardQueueRetryRsp;
import com.lanbelor.ehr.base.plugin.forwardqueue.gwt.remoting.client.EhrRS_ForwardQueue;
import com.lanbelor.fq.review.client.ReviewHolder;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.material.table.SpiritListDataSource;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.tmed.cldtofw.forward.ForwardClientDto;

import gwt.material.design.client.base.KeyFactory;
import gwt.material.design.client.constants.Display;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialToast;
import gwt.material.design.jquery.client.api.JQuery;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.ArrayList;
import java.util.Date;

/**
 * Presenter implementation of {@link NZSearchDetailsPresenter}.
 */
public class NZSearchDetailsPresenterImpl extends PresenterBase<NZSearchDetailsView> implements NZSearchDetailsPresenter {

    /** The view. */
    protected NZSearchDetailsView view = null;

    /**
     * Row last chosen in the details table. The modal, the update, execute and retry requests and
     * the clipboard summary all read from it, so it is null until the first row press, and those
     * paths assume a press has happened.
     */
    private ReviewHolder selectedReviewEntry = null;

    /**
     * Re-entry guard for the row press handler. It is set before the state check and open sequence
     * starts, and cleared by both forward-queue callbacks and by setDataAndOpenModal. Without it,
     * a second press during a slow queue query would start a second query and open the modal
     * twice.
     */
    private boolean loadingAfterRowShortPress = false;

    /** The logger. */
    protected SpiritGwtLogger logger = clientFactory.getLogger();

    /**
     * Mirrors the enabled state of the execute, update and retry buttons. They are written only
     * through the setEnabled helpers at the end of the class, and the click handlers test these
     * flags instead of the widgets, so a click that arrives while a request is pending is ignored.
     */
    protected boolean isExecuteClearingActionEnabled = true;
    protected boolean isUpdateClearingCaseEnabled = true;
    protected boolean isRetryClearingActionEnabled = true;


    /**
     * Constructor.
     * 
     * @param eventBus             the event bus
     * @param module               the module the presenter belongs to
     * @param moduleClientConfig   the module client configuration
     * @param view                 the view
     */
    public NZSearchDetailsPresenterImpl(EventBus eventBus, Module<? extends Presenter<NZSearchDetailsView>> module,
                                        SpiritGwtApplicationModuleConfig moduleClientConfig, NZSearchDetailsView view) {
        // The base class is set up first. The view is assigned before bind and init because both
        // dereference it at once.
        super(eventBus, module, moduleClientConfig);
        this.view = view;
        try {
            // A failing bind is only logged through GWT.log and construction goes on, so init
            // still registers all handlers even if the presenter was not attached to the view.
            bind();
        } catch (Exception e) {
            GWT.log("", e);
        }
        // init wires every widget handler once, here in the constructor, while onFirstActivate and
        // onActivate only add the combo handlers and refresh content.
        init();
    }

    /**
     * Gets the view.
     * 
     * @return the view
     * @see com.lanbelor.gwt.mvp.presenter.Presenter#getView()
     */
    @Override
    public NZSearchDetailsView getView() {
        return view;
    }

    /**
     * Binds the presenter to the view.
     * 
     * @throws Exception
     *             the exception
     */
    @Override
    public void bind() throws Exception {
        view.setPresenter(this);
    }
    

    /**
     * Called on first activation of the presenter.
     */
    @Override
    public void onFirstActivate() {
        // Each change in the status-category selection is copied into the shared search and marks
        // it dirty, so the search that owns NZCurrentSearch can tell it must reload. The cast
        // assumes the combo returns an ArrayList.
        view.getNZStatusCategoryComboBox().addSelectionHandler(selectEvent -> {
            NZCurrentSearch.getInstance().nzStatusCategories = (ArrayList<NZStatusCategory>) selectEvent.getSelectedValues();
            NZCurrentSearch.getInstance().dirty = true;
        });

        // When the dropdown closes with nothing chosen, ALL is selected back in, so the shared
        // search never keeps an empty category list. The selection is then read back from the
        // widget, so the fallback also reaches NZCurrentSearch.
        view.getNZStatusCategoryComboBox().addCloseHandler(closeEvent -> {
            if (view.getNZStatusCategoryComboBox().getSelectedValues().size() == 0) {
                ArrayList<NZStatusCategory> defaultSelection = new ArrayList<>();
                defaultSelection.add(NZStatusCategory.ALL);
                view.getNZStatusCategoryComboBox().setValue(defaultSelection);
            }
            NZCurrentSearch.getInstance().nzStatusCategories = (ArrayList<NZStatusCategory>) view.getNZStatusCategoryComboBox().getSelectedValues();
            NZCurrentSearch.getInstance().dirty = true;
        });
    }

    /**
     * Called on every activate event of the presenter.
     */
    @Override
    public void onActivate() {
        // The header title takes the type's display text as a template argument. A separate key is
        // used when no type is selected.
        if (NZCurrentSearch.getInstance().selectedNZType != null) {
            view.getPageHeader().setTitle(view.getLanguage().getString("nzsearchdetailsmodule.detailspage.header",
                    new String[] { NZCurrentSearch.getInstance().selectedNZType.getDisplay() }));
        } else {
            view.getPageHeader()
                    .setTitle(view.getLanguage().getString("nzsearchdetailsmodule.detailspage.header.without.type"));
        }
        // The category combo is synced from the shared search, so a selection made on another page
        // shows up here.
        view.getNZStatusCategoryComboBox().setValues(NZCurrentSearch.getInstance().nzStatusCategories);

        // The modal spinner is hidden so that a spinner left from an earlier pending request does
        // not show on re-entry.
        view.getClearingActionModalLoader().setDisplay(Display.NONE);

        String timeRangeDesc = "";
        String patientIDDesc = "";
        // A time range is shown only when both bounds are set. Each bound is formatted as
        // "dd.MM.yyyy (HH:mm:ss)" and the two are joined by " - " after the localized label and ":
        // ". If either bound is missing, the "all" text is used instead.
        if (NZCurrentSearch.getInstance().dateFrom != null && NZCurrentSearch.getInstance().dateTo != null) {
            String dateFrom = NZCurrentSearch.getInstance().dateFrom != null
                    ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(NZCurrentSearch.getInstance().dateFrom)
                    : "";
            String dateTo = NZCurrentSearch.getInstance().dateFrom != null
                    ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(NZCurrentSearch.getInstance().dateTo)
                    : "";
            timeRangeDesc = view.getLanguage().getString("nzsearchdetailsmodule.detailspage.timerange") + ": " + dateFrom
                    + " - " + dateTo;
        } else {
            timeRangeDesc = view.getLanguage().getString("nzsearchdetailsmodule.detailspage.timerange.all");
        }
        // The patient ID is appended straight after the localized label with no separator, so any
        // spacing must come from the label text.
        if (NZCurrentSearch.getInstance().pid != null) {
            patientIDDesc = view.getLanguage().getString("nzsearchdetailsmodule.detailspage.patientid")
                    + NZCurrentSearch.getInstance().pid;
        } else {
            patientIDDesc = view.getLanguage().getString("nzsearchdetailsmodule.detailspage.patientid.nopatientid");
        }
        // Both parts are joined with ", " into a single description line under the title.
        view.getPageHeader().setDescription(timeRangeDesc + ", " + patientIDDesc);
        logger.debug("REVIEW HOLDER SIZE: " + NZCurrentSearch.getInstance().reviewHolders.size());
        // The table is rebuilt from the current reviewHolders list. A new data source wraps that
        // list, and firstPage shows page one even if an earlier visit left the pager further on.
        view.getNZDetailsTable().clearCategories();
        view.getNZDetailsTablePager()
                .setDataSource(new SpiritListDataSource<ReviewHolder>(NZCurrentSearch.getInstance().reviewHolders));
        view.getNZDetailsTablePager().firstPage();
        // The table title follows the same rule as the page header: the type's display text when a
        // type is set, otherwise the key without a type.
        if (NZCurrentSearch.getInstance().selectedNZType != null) {
            view.getNZDetailsTable().getTableTitle().setText(view.getLanguage().getString(
                    "nzsearchdetailsmodule.detailspage.nzdetailstable.header",
                    new String[] { NZCurrentSearch.getInstance().selectedNZType.getDisplay() }));
        } else {
            view.getNZDetailsTable().getTableTitle().setText(
                    view.getLanguage().getString("nzsearchdetailsmodule.detailspage.nzdetailstable.header.without.type"));
        }

        // The action combo is emptied and refilled from the sub-types that Util.clearingActions
        // maps to the selected type. If no ClearingType is mapped, the combo stays empty, and both
        // the placeholder and the description show the selection-error text.
        view.getNZActionComboBox().clear();
        view.getNZActionDescriptionTextArea().setText(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.error"));
        view.getNZActionComboBox().setPlaceholder(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.error"));
        ClearingType clearingType = Util.clearingActions.get(NZCurrentSearch.getInstance().selectedNZType);
        if (clearingType != null) {
            for (ClearingSubType clearingSubType : clearingType.getClearingSubTypes()) {
                view.getNZActionComboBox().addItem(clearingSubType.getTitle(), clearingSubType);
            }
        }

        // Merge types have two patients. For them the survivor panel gets the survivor header and
        // the donor panel is shown by clearing its display style. All other types hide the donor
        // panel and use the plain patient header.
        if (isMergeCase(NZCurrentSearch.getInstance().selectedNZType)) {
            view.getSurvivorPatientInformation().setPatientHeaderText("clearingactionmodal.survivor.patient.information.header");
            view.getDonorPatientInformation().getElement().getStyle().clearDisplay();
        } else {
            view.getSurvivorPatientInformation().setPatientHeaderText("clearingactionmodal.patient.information.header");
            view.getDonorPatientInformation().getElement().getStyle().setDisplay(Style.Display.NONE);
        }
        
        // The no-results panel starts hidden on every activation. redoSearch shows it again when a
        // search returns no rows.
        view.getNoMatchingResultsPanel().addStyleName(ResourcesNZSearchDetailsView.INSTANCE.gss().displayNone());
    }

    /**
     * Registers the row press handler once, from init. This handler is the only way the
     * clearing-action modal gets opened.
     */
    private void initNZDetailsTable() {
        view.getNZDetailsTable().addRowShortPressHandler(event -> {
            // Stops other listeners on the same DOM event from running, so the press is handled
            // only here.
            event.getEvent().stopImmediatePropagation();
            // A press that ends with text selected is treated as the user selecting text to copy,
            // not as a request to open the case, so nothing happens.
            String selectedText = getSelectedText();
            if (selectedText != null && !selectedText.isEmpty()) {
                SpiritGwtApplicationAccess.get().log().debug("RowShortPressHandler-NZDetailsTable: The following text is selected ('" + selectedText + "') -> prevent opening the ClearingActionModal");
                return;
            }
            // The row is stored before the state check, so even a row with no state becomes the
            // current selection.
            selectedReviewEntry = event.getModel();
            // A row without a state cannot be shown, because setDataAndOpenModal switches on it
            // and indexes NZStatus.values() with it. Only a toast is fired.
            if (selectedReviewEntry.getState() == null) {
                MaterialToast.fireToast(view.getLanguage().getString("clearingactionmodal.nzstatus.nostatusfound.error"));
            } else {
                // If a load from an earlier press is still running, this press is dropped, and the
                // guard is claimed before the possibly asynchronous open starts.
                if (loadingAfterRowShortPress) return;
                loadingAfterRowShortPress = true;
                checkForStateAndHandleOpenModal();
            }
        });
    }

    /**
     * Called on every passivate event of the presenter.
     */
    @Override
    public void onPassivate() {}

    /**
     * Initializes the presenter.
     */
    protected void init() {
        // initialize language listening
        eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
            // Language changes are passed on to the view only once it exists.
            @Override
            public void onLanguageProvide(LanguageProvideEvent event) {
                // The null check covers a language event that arrives when no view is set.
                if (view != null) {
                    view.onLanguageChange(event);
                }
            }
        });

        // request language
        eventBus.fireEvent(new LanguageRequestEvent(this));

        // The table handler is registered before the language request's answer is needed. It only
        // reads language strings when a row is pressed.
        initNZDetailsTable();

        // The combo tells items apart by their hash code turned into a decimal string, for example
        // a hash code of 42 gives the key "42". Two sub-types with equal hash codes therefore
        // share a key.
        view.getNZActionComboBox().setKeyFactory(new KeyFactory<ClearingSubType, String>() {
            public String generateKey(ClearingSubType object) {
                return object.hashCode() + "";
            }
        });

        // A new selection clears any "nothing selected" error and shows the description and action
        // list of the chosen sub-type.
        view.getNZActionComboBox().addSelectionHandler(event -> {
            view.getNZActionComboBox().clearErrorOrSuccess();
            setNZActionDescription();
        });
        // Removing the choice puts the placeholder text back into the description area.
        view.getNZActionComboBox().addRemoveItemHandler(event -> {
            view.getNZActionComboBox().clearErrorOrSuccess();
            view.getNZActionDescriptionTextArea().setText(view.getLanguage().getString("clearingactionmodal.nzactioncombo.placeholder"));
        });

        // A manual reload passes false, so redoSearch shows the global progress overlay and leaves
        // the modal alone.
        view.getReloadButton().addClickHandler(event -> redoSearch(false));

        // Passing null makes updateReview take the status from the status combo and the notes from
        // the notes area. The flag blocks a second click while an update runs.
        view.getUpdateClearingCaseButton().addClickHandler(event -> {
            if (isUpdateClearingCaseEnabled) {
                updateReview(null);
            }
        });
        view.getExecuteClearingActionButton().setWaves(WavesType.TEAL);
        // Execution needs a chosen sub-type. With none chosen (index below 0), the combo shows an
        // error and the modal content scrolls to it over 1000 ms. A sub-type that has no clearing
        // actions only gets a toast, and nothing is sent.
        view.getExecuteClearingActionButton().addClickHandler(event -> {
            if (isExecuteClearingActionEnabled) {
                if (view.getNZActionComboBox().getSelectedIndex() < 0) {
                    view.getNZActionComboBox().setError(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.error"));
                    scrollWithAnimation(JQuery.$(view.getClearingActionModal()).find(".modal-content"),
                            view.getNZActionComboBox().getAbsoluteTop(), 1000);
                } else {
                    if (view.getNZActionComboBox().getSingleValue() == null || view.getNZActionComboBox().getSingleValue().getClearingActions().size() == 0) {
                        MaterialToast.fireToast(view.getLanguage().getString("clearingactionmodal.nzaction.toast.noaction"));
                    } else {
                       executeClearingAction();
                    }
                }
            }
        });

        // Retry is shown only for state 8 rows, and its flag keeps it from running twice while the
        // queue calls are pending.
        view.getRetryClearingActionButton().addClickHandler(event -> {
            if (isRetryClearingActionEnabled) {
                retryClearingAction();
            }
        });

        // Builds the summary text and opens the copy modal. Copying only happens in the
        // copy-and-close handler below.
        view.getCopyToClipboardButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                    copyToClipBoard();
            }
        });

        // Closing the action modal resets the combo error and description, so the next row opens
        // clean. setDataAndOpenModal refills both anyway.
        view.getClearingActionModal().addCloseHandler(new CloseHandler<MaterialModal>() {
            @Override
            public void onClose(CloseEvent<MaterialModal> event) {
                view.getNZActionComboBox().clearErrorOrSuccess();
                view.getNZActionDescriptionTextArea().setText(view.getLanguage().getString("clearingactionmodal.nzactioncombo.placeholder"));
            }
        });

        // The first textarea inside the copy modal's content is selected and copied, the modal is
        // closed, and its content scroll is reset so the next opening starts at the top.
        view.getCopyToClipboardModalCopyAndCloseButton().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Element textarea = JQuery.$(view.getCopyToClipboardModalContent()).find("textarea").get(0);
                toClipboard(textarea);
                view.getCopyToClipboardModal().close();
                JQuery.$(view.getCopyToClipboardModal()).find(".modal-content").scrollTop(0);
            }
        });

        // The summary text is dropped on close. copyToClipBoard rebuilds it from scratch on every
        // opening.
        view.getCopyToClipboardModal().addCloseHandler(new CloseHandler<MaterialModal>() {
            @Override
            public void onClose(CloseEvent<MaterialModal> event) {
                view.getCopyToClipboardModalContent().clear();
            }
        });
    }

    /**
     * Retries the failed forward-queue entries of the selected case. It asks the queue for every
     * entry with the case's STL context ID, sends only the entries whose order status is "FAILED"
     * back for retry, and then marks the case EXECUTING. If the queue has no entries at all, the
     * case is marked DONE instead.
     */
    private void retryClearingAction() {
        // The spinner shows and both retry and update stay locked until one of the end paths runs
        // afterSearch or updateReview takes over.
        view.getClearingActionModalLoader().setDisplay(Display.INLINE_BLOCK);
        setEnabledRetryClearingActionButton(false);
        setEnabledUpdateClearingCaseButton(false);

        // The forward-queue entries are found by the case's STL context ID alone.
        ForwardQueueClearingFilterQueryRq clearingFilterQueryRq = new ForwardQueueClearingFilterQueryRq();
        clearingFilterQueryRq.setSTLContextID(selectedReviewEntry.getStlContextID());
        EhrRS_ForwardQueue.Util.getInstance().queueClearingFilterQuery(clearingFilterQueryRq, new EhrPortalCallback<>(new AsyncCallback<ForwardQueueClearingFilterQueryRsp>() {
            @Override
            public void onSuccess(ForwardQueueClearingFilterQueryRsp result) {
                // The count of entries found is given in the toast before any filtering.
                MaterialToast.fireToast(view.getLanguage().getString("Found " + result.getListForwardClientDto().size() + " entries, retry every failed one!"));
                if (result.getListForwardClientDto().size() > 0) {
                    ArrayList<ForwardClientDto> failedFQEntries = new ArrayList<>();
                    for (ForwardClientDto dto : result.getListForwardClientDto()) {
                        // Only entries whose order status equals "FAILED" are collected. The
                        // equals call needs a non-null status on every entry.
                        if (dto.getOrderStatus().equals("FAILED")) {
                            logger.debug("failed dto - PK: " + dto.getPk() + " - added to rq");
                            failedFQEntries.add(dto);
                        }
                    }
                    if (failedFQEntries.size() > 0) {
                        // The retry request carries all collected entries in one call, together
                        // with the flag true.
                        ForwardQueueRetryRq clearingFilterRetryRq = new ForwardQueueRetryRq(failedFQEntries, true);
                        EhrRS_ForwardQueue.Util.getInstance().retryFq(clearingFilterRetryRq, new EhrPortalCallback<>(new AsyncCallback<ForwardQueueRetryRsp>() {
                            // A failed retry call leaves the case status unchanged and unlocks the
                            // buttons.
                            @Override
                            public void onFailure(Throwable caught) {
                                logger.debug(caught.getMessage());
                                MaterialToast.fireToast(view.getLanguage().getString("Could not reset entries, check admin centre!"));
                                afterSearch();
                            }

                            @Override
                            public void onSuccess(ForwardQueueRetryRsp result) {
                                MaterialToast.fireToast(view.getLanguage().getString("Reset FQ entry, set status to executing"));
                                // After a successful retry, the review is marked EXECUTING using
                                // the notes from the text area. The update's own end restores the
                                // modal.
                                updateReview(NZStatus.EXECUTING);
                            }
                        }));

                    } else {
                        // Entries exist but none have failed, so there is nothing to resend. The
                        // status stays as it is and the buttons are unlocked.
                        logger.debug("no failed FQ entries found - check logs and FQ entries in admin centre");
                        afterSearch();
                    }
                } else {
                    // With no queue entries at all, there is nothing to retry, so the review is
                    // marked DONE; the update's own end restores the modal.
                    logger.debug("no FQ entries found, set entry to done!");
                    updateReview(NZStatus.DONE);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // A failed query sends nothing. Only the message is logged and the buttons come
                // back.
                logger.debug(caught.getMessage());
                MaterialToast.fireToast(view.getLanguage().getString("Error during processing request - try again, check logs!"));
                afterSearch();
            }

            // Restores the modal after a retry path that does not go through updateReview. It
            // re-enables retry and update and leaves the modal open.
            private void afterSearch() {
                view.getClearingActionModalLoader().setDisplay(Display.NONE);
                setEnabledRetryClearingActionButton(true);
                setEnabledUpdateClearingCaseButton(true);
            }
        }));
    }



    /**
     * Runs the chosen clearing sub-type for the selected case on the server. The request carries
     * the STL context ID, the chosen sub-type and the whole row object. Whatever the outcome, the
     * modal is closed.
     */
    private void executeClearingAction() {
        // Execute and update are locked until afterSearch runs, so the same case cannot be sent
        // twice.
        view.getClearingActionModalLoader().setDisplay(Display.INLINE_BLOCK);
        setEnabledExecuteClearingActionButton(false);
        setEnabledUpdateClearingCaseButton(false);

        ExecuteClearingActionsRq executeClearingActionsRq = new ExecuteClearingActionsRq();
        executeClearingActionsRq.setSTLContextID(selectedReviewEntry.getStlContextID());
        executeClearingActionsRq.setSelectedClearingSubType(view.getNZActionComboBox().getSingleValue());
        executeClearingActionsRq.setReview(selectedReviewEntry);

        EhrRS_ClearingManager.Util.getInstance().executeClearingActions(executeClearingActionsRq,
                new EhrPortalCallback<>(new AsyncCallback<ExecuteClearingActionsRsp>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // On failure the modal is closed without refreshing the list.
                        MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.execute.error"));
                        afterSearch();
                    }

                    @Override
                    public void onSuccess(ExecuteClearingActionsRsp result) {
                        // Each known status code gets its own toast. For callable execution errors
                        // the error count is filled into the message, for example 3 errors puts
                        // "3" into the text. Any other code gets no toast but still refreshes the
                        // list.
                        if (result.getStatusCode() == ExecuteClearingActionStatus.SUCCESSFUL) {
                            MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.execute.success"));
                        } else if (result.getStatusCode() == ExecuteClearingActionStatus.NO_FQ_ENTRIES_FOUND) {
                            MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.execute.nofqentries"));
                        } else if (result.getStatusCode() == ExecuteClearingActionStatus.NO_CALLABLES_CREATED) {
                            MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.execute.nocallablescreated"));
                        } else if (result.getStatusCode() == ExecuteClearingActionStatus.CALLABLE_EXECUTION_ERRORS) {
                            MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.execute.callableexecutionerror", new String[]{String.valueOf(result.getResponseDetail().getListError().size())}));
                        }
                        // redoSearch is asynchronous, so afterSearch runs at once and closes the
                        // modal while the refreshed list is still loading behind the global
                        // progress overlay.
                        redoSearch(false);
                        afterSearch();
                    }

                    // Hides the spinner, unlocks execute and update, closes the modal and scrolls
                    // its content back to the top for the next opening.
                    private void afterSearch() {
                        view.getClearingActionModalLoader().setDisplay(Display.NONE);
                        setEnabledExecuteClearingActionButton(true);
                        setEnabledUpdateClearingCaseButton(true);
                        view.getClearingActionModal().close();
                        JQuery.$(view.getClearingActionModal()).find(".modal-content").scrollTop(0);
                    }
                }));
    }

    /**
     * Opens the modal for the selected row. For state 8 it first loads the forward-queue errors,
     * and only in that branch does opening wait for a remote call. The guard flag is cleared in
     * every branch that ends.
     */
    private void checkForStateAndHandleOpenModal() {
        // state 8 (failed): load the forward queue errors before opening the modal
        if (selectedReviewEntry.getState() == 8) {
            // The global overlay covers the page while the queue is queried, because the modal is
            // not open yet.
            MaterialLoader.progress(true);
            ForwardQueueClearingFilterQueryRq clearingFilterQueryRq = new ForwardQueueClearingFilterQueryRq();
            clearingFilterQueryRq.setSTLContextID(selectedReviewEntry.getStlContextID());
            EhrRS_ForwardQueue.Util.getInstance().queueClearingFilterQuery(clearingFilterQueryRq, new EhrPortalCallback<>(new AsyncCallback<ForwardQueueClearingFilterQueryRsp>() {
                @Override
                public void onSuccess(ForwardQueueClearingFilterQueryRsp result) {
                    MaterialLoader.progress(false);
                    loadingAfterRowShortPress = false;
                    // If no queue entry exists for a failed case, the case is set to DONE with its
                    // stored notes, bypassing the form, and the modal is not opened. The update's
                    // success path then refreshes the list.
                    if (result.getListForwardClientDto().size() == 0) {
                        MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.execute.nofqentries"));
                        updateReview(selectedReviewEntry, NZStatus.DONE, selectedReviewEntry.getNotes());
                    } else {
                        // Only non-null last-error texts are kept, so entries without an error add
                        // no empty bullets.
                        ArrayList<String> fqErrorList = new ArrayList<>();
                        for (ForwardClientDto dto : result.getListForwardClientDto()) {
                            if (dto.getLastErr() != null) {
                                fqErrorList.add(dto.getLastErr());
                            }
                        }
                        setDataAndOpenModal(fqErrorList);
                    }
                }

                // The modal stays closed when the query fails, and the generic no-status toast is
                // shown.
                @Override
                public void onFailure(Throwable caught) {
                    MaterialLoader.progress(false);
                    loadingAfterRowShortPress = false;
                    logger.debug(caught.getMessage());
                    MaterialToast.fireToast(view.getLanguage().getString("clearingactionmodal.nzstatus.nostatusfound.error"));
                }
            }));
        } else {
            // All other states need no remote data and open at once with no forward-queue errors.
            setDataAndOpenModal(null);
        }
    }

    /**
     * Fills every field of the clearing-action modal from selectedReviewEntry and NZCurrentSearch,
     * then opens it. The fields are cleared first, so nothing from the previous row stays.
     * selectedNZType must be set, because several lines call methods on it.
     */
    private void setDataAndOpenModal(ArrayList<String> fqErrorList) {
        // Cleared here as well because non-8 rows reach this method without passing a queue
        // callback.
        loadingAfterRowShortPress = false;
        // Failed cases offer retry instead of execute. The hidden button is also locked through
        // its flag.
        if (selectedReviewEntry.getState() == 8) {
            view.getExecuteClearingActionButton().setDisplay(Display.NONE);
            setEnabledExecuteClearingActionButton(false);
            view.getRetryClearingActionButton().setDisplay(Display.BLOCK);
            setEnabledRetryClearingActionButton(true);
        } else {
            view.getExecuteClearingActionButton().setDisplay(Display.BLOCK);
            setEnabledExecuteClearingActionButton(true);
            view.getRetryClearingActionButton().setDisplay(Display.NONE);
            setEnabledRetryClearingActionButton(false);
        }
        view.getClearingActionModalLoader().setDisplay(Display.NONE);
        view.getNZCauseTextArea().clear();
        view.getNZDescriptionTextArea().clear();
        view.getNZErrorCodeDescriptionTextArea().clear();
        // The status combo is emptied and unlocked here. The state switch below fills it and locks
        // it again for states 5 and 6.
        view.getNZStatusComboBox().clear();
        view.getNZStatusComboBox().setEnabled(true);
        view.getNZStatusComboBox().setReadOnly(false);
        // For states 5 and 6 the action choice is locked read-only and execute is locked. For
        // every other state both are open.
        if (selectedReviewEntry.getState() != 5 && selectedReviewEntry.getState() != 6) {
            view.getNZActionComboBox().setEnabled(true);
            view.getNZActionComboBox().setReadOnly(false);
            setEnabledExecuteClearingActionButton(true);
        } else {
            view.getNZActionComboBox().setEnabled(false);
            view.getNZActionComboBox().setReadOnly(true);
            setEnabledExecuteClearingActionButton(false);
        }

        setPatientInformationFromPIDSegments();

        // A row without an event date shows "-" in the title.
        String reviewEntryCreationDate = selectedReviewEntry.getEventDate() != null
                ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(selectedReviewEntry.getEventDate())
                : "-";
        view.getClearingActionModalTitle()
                .setText(view.getLanguage().getString("clearingactionmodal.header", new String[] {
                        NZCurrentSearch.getInstance().selectedNZType.getDisplay(), reviewEntryCreationDate }));
        // The description key is "nzcase.description." plus the type's toString() in lower case,
        // for example a type printing as NZ_3 looks up "nzcase.description.nz_3". The display text
        // is passed as the template argument.
        view.getNZDescriptionTextArea()
                .setText(view.getLanguage().getString("nzcase.description."
                        + NZCurrentSearch.getInstance().selectedNZType.toString().toLowerCase(), new String[] {NZCurrentSearch.getInstance().selectedNZType.getDisplay()}));

        // The codes are listed one per line as "• code (text)", with newlines only between items.
        // For example two codes give "• A (x)" and "• B (y)" on two lines. An empty or missing
        // list shows the no-codes text.
        if (selectedReviewEntry.getCodes() != null && selectedReviewEntry.getCodes().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectedReviewEntry.getCodes().size(); i++) {
                if (i > 0) {
                    builder.append("\n");
                }
                builder.append("• ");
                builder.append(selectedReviewEntry.getCodes().get(i).getCode());
                builder.append(" (");
                builder.append(selectedReviewEntry.getCodes().get(i).getText());
                builder.append(")");
            }
            view.getNZErrorCodeDescriptionTextArea().setText(builder.toString());
        } else {
            view.getNZErrorCodeDescriptionTextArea()
                    .setText(view.getLanguage().getString("clearingactionmodal.nzerrorcodedescription.noderrorcodes"));
        }

        // Forward-queue errors use the same bullet layout as the codes. A null or empty list,
        // which is the case for all non-8 rows, shows the no-errors text.
        if (fqErrorList != null && fqErrorList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < fqErrorList.size(); i++) {
                if (i > 0) {
                    builder.append("\n");
                }
                builder.append("• ");
                builder.append(fqErrorList.get(i));
            }
            view.getNZFQErrorCodeDescriptionTextArea().setText(builder.toString());
        } else {
            view.getNZFQErrorCodeDescriptionTextArea()
                    .setText(view.getLanguage().getString("clearingactionmodal.nzfqerrorcodedescription.noderrorcodes"));
        }

        // The causes come from one language string split on "|", and each part is trimmed and
        // bulleted on its own line with a trailing newline. For example "a | b" becomes "• a" and
        // "• b". A missing or empty string shows a single no-cause bullet.
        String causes = view.getLanguage()
                .getString("nzcase.cause." + NZCurrentSearch.getInstance().selectedNZType.toString().toLowerCase());
        if (causes != null && !causes.equals("")) {
            String[] causesArray = causes.split("\\|");
            StringBuilder builder = new StringBuilder();
            for (String cause : causesArray) {
                builder.append("• " + cause.trim() + "\n");
            }
            view.getNZCauseTextArea().setText(builder.toString());
        } else {
            view.getNZCauseTextArea().setText("• " + view.getLanguage().getString("clearingactionmodal.nzcause.nocause"));
        }

        view.getNZNotesTextArea().setText(selectedReviewEntry.getNotes());
        // The state is used as an index into NZStatus.values(). Which statuses the combo offers
        // depends on it, and any state not listed adds no items.
        switch (selectedReviewEntry.getState()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 9:

                // For editable states the combo offers OPEN, the constants at index 1 to 4,
                // EDITING and DONE. The row's current status, values()[state], is then
                // preselected.
                view.getNZStatusComboBox().addItem(
                        view.getLanguage().getString("nzstatus.description." + NZStatus.OPEN.toString().toLowerCase()),
                        NZStatus.OPEN);
                // The loop covers positions 1 through 4 of NZStatus.values(), in declaration
                // order.
                for (int i = 1; i < 5; i++) {
                    view.getNZStatusComboBox().addItem(
                            view.getLanguage()
                                    .getString("nzstatus.description." + NZStatus.values()[i].toString().toLowerCase()),
                            NZStatus.values()[i]);
                }
                view.getNZStatusComboBox().addItem(
                        view.getLanguage()
                                .getString("nzstatus.description." + NZStatus.EDITING.toString().toLowerCase()),
                        NZStatus.EDITING);
                view.getNZStatusComboBox().addItem(
                        view.getLanguage().getString("nzstatus.description." + NZStatus.DONE.toString().toLowerCase()),
                        NZStatus.DONE);
                view.getNZStatusComboBox().setSingleValue(NZStatus.values()[selectedReviewEntry.getState()]);
                break;

            // For state 5 INFO is the only entry, and the combo is locked so the status cannot be
            // changed here.
            case 5:
                view.getNZStatusComboBox()
                        .addItem(
                                view.getLanguage()
                                        .getString("nzstatus.description." + NZStatus.INFO.toString().toLowerCase()),
                                NZStatus.INFO);
                view.getNZStatusComboBox().setSelectedIndex(0);
                view.getNZStatusComboBox().setEnabled(false);
                view.getNZStatusComboBox().setReadOnly(true);
                break;
            // For state 6 EXECUTING is the only entry and is locked the same way.
            case 6:
                view.getNZStatusComboBox().addItem(
                        view.getLanguage()
                                .getString("nzstatus.description." + NZStatus.EXECUTING.toString().toLowerCase()),
                        NZStatus.EXECUTING);
                view.getNZStatusComboBox().setSelectedIndex(0);
                view.getNZStatusComboBox().setEnabled(false);
                view.getNZStatusComboBox().setReadOnly(true);
                break;
            // A failed case can stay FAILED, which is preselected, or be set to DONE. The combo
            // stays editable.
            case 8:
                view.getNZStatusComboBox().addItem(
                        view.getLanguage()
                                .getString("nzstatus.description." + NZStatus.FAILED.toString().toLowerCase()),
                        NZStatus.FAILED);
                view.getNZStatusComboBox().addItem(
                        view.getLanguage().getString("nzstatus.description." + NZStatus.DONE.toString().toLowerCase()),
                        NZStatus.DONE);
                view.getNZStatusComboBox().setSelectedIndex(0);
                break;


        }

        // The stored action is matched to a combo item by parsing each item's key as a byte, for
        // example a stored 2 matches the key "2". A non-numeric key or one outside the byte range
        // makes Byte.parseByte throw NumberFormatException.
        Byte selectedAction = selectedReviewEntry.getSelectedAction();
        view.getNZActionComboBox().clearErrorOrSuccess();
        view.getNZActionComboBox().clearSelection();
        if (selectedAction != null && selectedAction >= 0) {
            ClearingSubType selectedClearingSubType = null;
            for (ClearingSubType currentClearingSubType : view.getNZActionComboBox().getValues()) {
                if (currentClearingSubType.getKey() != null && Byte.parseByte(currentClearingSubType.getKey()) == selectedAction) {
                    selectedClearingSubType = currentClearingSubType;
                    break;
                }
            }
            // On a match the item is selected and its title becomes the placeholder. The "none"
            // text set first is at once replaced by setNZActionDescription. With no match, the
            // unknown text goes to both the description and the placeholder.
            if (selectedClearingSubType != null) {
                view.getNZActionComboBox().setSingleValue(selectedClearingSubType);
                view.getNZActionComboBox().setPlaceholder(selectedClearingSubType.getTitle());
                view.getNZActionDescriptionTextArea().setText(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.none"));
                setNZActionDescription();
            } else {
                view.getNZActionDescriptionTextArea().setText(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.unknown"));
                view.getNZActionComboBox().setPlaceholder(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.unknown"));
            }
        } else {
            // A null or negative stored action means no action was chosen yet.
            view.getNZActionDescriptionTextArea().setText(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.none"));
            view.getNZActionComboBox().setPlaceholder(view.getLanguage().getString("clearingactionmodal.nzactioncombo.selection.none"));
        }
        // The combo is reloaded after its items and selection changed, and only then is the modal
        // opened, so it opens already filled.
        view.getNZActionComboBox().reload();
        view.getClearingActionModal().open();
    }

    /**
     * Fills both patient panels from the row's PID segments. Every field is first reset to "-", so
     * values from the previously opened row cannot remain when a segment is missing or a field is
     * empty. The donor panel is filled only for merge types.
     */
    private void setPatientInformationFromPIDSegments() {
        boolean isMergeCase = isMergeCase(NZCurrentSearch.getInstance().selectedNZType);
        view.getSurvivorPatientInformation().getPatientFirstName().setText("-");
        view.getSurvivorPatientInformation().getPatientLastName().setText("-");
        view.getSurvivorPatientInformation().getPatientSex().setText("-");
        view.getSurvivorPatientInformation().getPatientDateOfBirth().setText("-");
        view.getSurvivorPatientInformation().getPatientSVNR().setText("-");
        view.getSurvivorPatientInformation().getPatientID().setText("-");
        view.getDonorPatientInformation().getPatientFirstName().setText("-");
        view.getDonorPatientInformation().getPatientLastName().setText("-");
        view.getDonorPatientInformation().getPatientSex().setText("-");
        view.getDonorPatientInformation().getPatientDateOfBirth().setText("-");
        view.getDonorPatientInformation().getPatientSVNR().setText("-");
        view.getDonorPatientInformation().getPatientID().setText("-");

        if (selectedReviewEntry.getNewPIDSegment() != null) {
            // The segment is parsed with the SVNR domain ID and the hospital's domain, so the
            // patient ID that comes out depends on the current hospital.
            Util.PidSegmentParsed survivorPatientPidSegmentParsed =
                    Util.parsePidSegment(selectedReviewEntry.getNewPIDSegment(), Util.svnrDomainID,
                            NZCurrentSearch.getInstance().hospital.domain(), logger);
            setPatientInformation(view.getSurvivorPatientInformation(), survivorPatientPidSegmentParsed);
        }

        if (isMergeCase) {
            // The donor comes from the old donor segment and is filled only for merge types,
            // matching the panel that onActivate shows.
            if (selectedReviewEntry.getOldDonorPIDSegment() != null) {
                Util.PidSegmentParsed oldDonorPatientPidSegmentParsed =
                        Util.parsePidSegment(selectedReviewEntry.getOldDonorPIDSegment(), Util.svnrDomainID,
                                NZCurrentSearch.getInstance().hospital.domain(), logger);
                setPatientInformation(view.getDonorPatientInformation(), oldDonorPatientPidSegmentParsed);
            }
        }
    }

    /**
     * Copies the parsed fields into one panel. Null or empty values leave the "-" placeholder in
     * place, and nothing happens if either argument is null.
     */
    private void setPatientInformation(PatientInformation patientInformation,
                                       Util.PidSegmentParsed pidSegmentParsed) {
        if (patientInformation != null && pidSegmentParsed != null) {
            if (pidSegmentParsed.getSvnr() != null && !pidSegmentParsed.getSvnr().isEmpty()) {
                patientInformation.getPatientSVNR().setText(pidSegmentParsed.getSvnr());
            }
            if (pidSegmentParsed.getPatientId() != null && !pidSegmentParsed.getPatientId().isEmpty()) {
                patientInformation.getPatientID().setText(pidSegmentParsed.getPatientId());
            }
            if (pidSegmentParsed.getLastName() != null && !pidSegmentParsed.getLastName().isEmpty()) {
                patientInformation.getPatientLastName().setText(pidSegmentParsed.getLastName());
            }
            if (pidSegmentParsed.getFirstName() != null && !pidSegmentParsed.getFirstName().isEmpty()) {
                patientInformation.getPatientFirstName().setText(pidSegmentParsed.getFirstName());
            }
            if (pidSegmentParsed.getSex() != null && !pidSegmentParsed.getSex().isEmpty()) {
                // Sex "F" is shown as "W". Any other code is shown unchanged.
                patientInformation.getPatientSex().setText(pidSegmentParsed.getSex().equals("F") ? "W" : pidSegmentParsed.getSex());
            }
            if (pidSegmentParsed.getDateOfBirth() != null && !pidSegmentParsed.getDateOfBirth().isEmpty()) {
                patientInformation.getPatientDateOfBirth().setText(pidSegmentParsed.getDateOfBirth());
            }
        }
    }

    /**
     * A null status means the one in the status combo, for example the update button passes null.
     * The notes always come from the notes area, so retry's EXECUTING or DONE update keeps what
     * the user typed.
     */
    final void updateReview(NZStatus newStatus) {
        NZStatus newStatusToSet = null;
        if (newStatus != null) {
            newStatusToSet = newStatus;
        } else {
            newStatusToSet = view.getNZStatusComboBox().getSingleValue();
        }
        updateReview(selectedReviewEntry, newStatusToSet, view.getNZNotesTextArea().getText());
    }

    /**
     * Resolves both values independently, with null status falling back to the status combo and
     * null notes falling back to the notes area, then updates the selected row.
     */
    private void updateReview(NZStatus newStatus, String newDescription) {
        NZStatus newStatusToSet = null;
        String newDescriptionToSet = null;
        if (newStatus != null) {
            newStatusToSet = newStatus;
        } else {
            newStatusToSet = view.getNZStatusComboBox().getSingleValue();
        }

        if (newDescription != null) {
            newDescriptionToSet = newDescription;
        } else {
            newDescriptionToSet = view.getNZNotesTextArea().getText();
        }

        updateReview(selectedReviewEntry, newStatusToSet, newDescriptionToSet);
    }

    /**
     * Sends a status and notes change for one row. On success it re-runs the search with
     * afterUpdate set to true, and that search's end hides the spinner, unlocks the buttons and
     * closes the modal. Only a failure closes the modal here.
     */
    private void updateReview(ReviewHolder reviewToUpdate, NZStatus newStatus, String newDescription) {
        // Execute and update are locked first, so neither can start while this request is pending.
        view.getClearingActionModalLoader().setDisplay(Display.INLINE_BLOCK);
        setEnabledExecuteClearingActionButton(false);
        setEnabledUpdateClearingCaseButton(false);

        NZUpdateRq request = new NZUpdateRq();
        request.setReview(reviewToUpdate);
        // Null values fall back to the form here too, so callers that already resolved them are
        // unaffected.
        if (newDescription != null) {
            request.setNewDescription(newDescription);
        } else {
            request.setNewDescription(view.getNZNotesTextArea().getText());
        }
        if (newStatus != null) {
            request.setNewStatus(newStatus);
        } else {
            request.setNewStatus(view.getNZStatusComboBox().getSingleValue());
        }

        EhrRS_ClearingManager.Util.getInstance().updateReview(request, new EhrPortalCallback<>(new AsyncCallback<NZUpdateRsp>() {
            @Override
            public void onFailure(Throwable caught) {
                // On failure the same teardown as after a search runs here, because redoSearch is
                // not reached.
                view.getClearingActionModalLoader().setDisplay(Display.NONE);
                setEnabledExecuteClearingActionButton(true);
                setEnabledUpdateClearingCaseButton(true);
                view.getClearingActionModal().close();
                JQuery.$(view.getClearingActionModal()).find(".modal-content").scrollTop(0);
                MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.update.error"));
            }

            @Override
            public void onSuccess(NZUpdateRsp result) {
                MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.update.success"));
                redoSearch(true);
            }
        }));
    }

    /**
     * Re-runs the current search with the filters stored in NZCurrentSearch and replaces the list
     * shown for the selected type. With afterUpdate false it uses the global progress overlay.
     * With true it assumes the modal spinner is already showing and closes the modal when done.
     */
    private void redoSearch(boolean afterUpdate) {
        if (!afterUpdate) {
            MaterialLoader.progress(true);
        }
        // The reload button stays disabled until afterSearch, so two searches do not overlap.
        view.getReloadButton().setEnabled(false);
        NZSearchRq request = new NZSearchRq();
        request.setPatientId(NZCurrentSearch.getInstance().pid);
        request.setOrganization(NZCurrentSearch.getInstance().hospital.domain());
        // The category selection is turned into the list of allowed states with
        // Util.convertStatusCategoryToList.
        request.setPossibleStates(Util.convertStatusCategoryToList(NZCurrentSearch.getInstance().nzStatusCategories));
        request.setStartCreationDate(NZCurrentSearch.getInstance().dateFrom);
        request.setEndCreationDate(NZCurrentSearch.getInstance().dateTo);
        // The use-case ID is the display text of the selected type, so a type must be selected
        // here.
        request.setUseCaseID(NZCurrentSearch.getInstance().selectedNZType.getDisplay());

        EhrRS_ClearingManager.Util.getInstance().getReviews(request, new EhrPortalCallback<>(new AsyncCallback<NZSearchRsp>() {
            @Override
            public void onFailure(Throwable caught) {
                logger.debug("ERROR=" + caught.getMessage());
                MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.refresh.error"));
                afterSearch();
            }

            @Override
            public void onSuccess(NZSearchRsp result) {
                // An empty result shows the no-results panel and hides the table. Any result does
                // the reverse.
                if (result.getReviews().size() == 0) {
                    view.getNoMatchingResultsPanel().removeStyleName(ResourcesNZSearchDetailsView.INSTANCE.gss().displayNone());
                    view.getNZDetailsTable().addStyleName(ResourcesNZSearchDetailsView.INSTANCE.gss().displayNone());
                } else {
                    view.getNoMatchingResultsPanel().addStyleName(ResourcesNZSearchDetailsView.INSTANCE.gss().displayNone());
                    view.getNZDetailsTable().removeStyleName(ResourcesNZSearchDetailsView.INSTANCE.gss().displayNone());
                }
                // The list for the selected type is cleared in place and refilled. reviewHolders
                // points at this same list after the first search, and the mapping must already
                // hold an entry for the type.
                NZCurrentSearch.getInstance().reviewMapping.get(NZCurrentSearch.getInstance().selectedNZType).clear();
                for (ReviewHolder reviewHolder : result.getReviews()) {
                    try {
                        // Server IDs are matched by turning "-" into "_" and lowering the case,
                        // for example "NZ-3-RE" becomes "nz_3_re". Only rows of the selected type
                        // are kept. An ID that NZType.fromValue does not accept throws
                        // IllegalArgumentException, which is logged, and that row is skipped.
                        NZType type = NZType.fromValue(reviewHolder.getUseCaseID().replaceAll("-", "_").toLowerCase());
                        if (type == NZCurrentSearch.getInstance().selectedNZType) {
                            NZCurrentSearch.getInstance().reviewMapping.get(type).add(reviewHolder);
                        }
                    } catch (IllegalArgumentException e) {
                        logger.debug("Unknown USE CASE ID detected: " + reviewHolder.getUseCaseID()
                                + " Skipping this entry!");
                    }
                }
                // reviewHolders is pointed at the rebuilt list, and the pager gets a new data
                // source and goes to page one.
                NZCurrentSearch.getInstance().reviewHolders = NZCurrentSearch.getInstance().reviewMapping
                        .get(NZCurrentSearch.getInstance().selectedNZType);
                view.getNZDetailsTablePager()
                        .setDataSource(new SpiritListDataSource<ReviewHolder>(NZCurrentSearch.getInstance().reviewHolders));
                view.getNZDetailsTablePager().firstPage();
                MaterialToast.fireToast(view.getLanguage().getString("nzsearchdetailsmodule.refresh.success"));
                afterSearch();
            }

            // Undoes whichever busy indicator was used: the overlay for a plain reload, or the
            // modal spinner, the locked buttons and the open modal after an update.
            private void afterSearch() {
                if (!afterUpdate) {
                    MaterialLoader.progress(false);
                } else {
                    view.getClearingActionModalLoader().setDisplay(Display.NONE);
                    setEnabledExecuteClearingActionButton(true);
                    setEnabledUpdateClearingCaseButton(true);
                    view.getClearingActionModal().close();
                    JQuery.$(view.getClearingActionModal()).find(".modal-content").scrollTop(0);
                }
                view.getReloadButton().setEnabled(true);
            }
        }));
    }


    /**
     * Scrolls the given container to offsetTop pixels with a jQuery animation lasting duration
     * milliseconds.
     */
    private native void scrollWithAnimation(JQueryElement container, int offsetTop, int duration) /*-{
        var $myContainer = $wnd.$(container);
        $myContainer.animate({ scrollTop: offsetTop }, duration);
    }-*/;

    /**
     * Shows the chosen sub-type's description and then one bullet per clearing action, each ending
     * in a newline. A value must be selected, because the first line reads its description before
     * the null check.
     */
    private void setNZActionDescription() {
        view.getNZActionDescriptionTextArea().setText(view.getNZActionComboBox().getSingleValue().getDescription());
        StringBuilder builder = new StringBuilder();
        if (view.getNZActionComboBox().getSingleValue() != null
                && view.getNZActionComboBox().getSingleValue().getClearingActions().size() != 0) {
            for (ClearingAction clearingAction : view.getNZActionComboBox().getSingleValue().getClearingActions()) {
                builder.append("• " + clearingAction.getDescription() + "\n");
            }
            view.getNZActionDescriptionTextArea().appendText("");
            view.getNZActionDescriptionTextArea().appendText(builder.toString());
        }
    }

    /**
     * Selects the textarea's text and runs the browser's "copy" command, returning its result.
     */
    private static native boolean toClipboard(Element textarea)/*-{
        textarea.select();
        return $doc.execCommand("copy");
    }-*/;

    /**
     * Returns the current text selection, using window.getSelection when present and
     * document.selection otherwise. It returns an empty string when neither exists.
     */
    private static native String getSelectedText() /*-{
        if ($wnd.getSelection) {
            return $wnd.getSelection().toString();
        } else if ($doc.selection) {
            return $doc.selection.createRange().text;
        }
        return '';
    }-*/;

    /**
     * Builds a plain-text report of the open case and shows it in the copy modal. It reads the
     * texts shown in the action modal rather than raw data, so it must run after
     * setDataAndOpenModal. Copying happens only when the user presses copy-and-close.
     */
    public void copyToClipBoard() {
        StringBuilder stringBuilder = new StringBuilder();
        SpiritMaterialTextArea content = view.getCopyToClipboardModalContent();
        LanguageProperties languageProperties = view.getLanguage();
        String indent = "  ";
        // Old content is removed before the new report is set.
        content.clear();
        stringBuilder.append(view.getLanguage().getString("nzsearchdetailsmodule.copytoclipboardmodal.header"));
        stringBuilder.append(" ");
        // The header line carries today's date in "dd.MM.yyyy".
        stringBuilder.append(DateTimeFormat.getFormat("dd.MM.yyyy").format(new Date()));
        stringBuilder.append("\n");
        stringBuilder.append(view.getLanguage().getString("nzsearchdetailsmodule.copytoclipboardmodal.user"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        // Only the first UID of the logged-in user is printed.
        stringBuilder.append(module.getModuleManager().getUser().getUid()[0]);
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.hospital"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        // The hospital is printed as its display text followed by its domain in parentheses.
        stringBuilder.append(NZCurrentSearch.getInstance().hospital.display());
        stringBuilder.append(" (");
        stringBuilder.append(NZCurrentSearch.getInstance().hospital.domain());
        stringBuilder.append(")");
        stringBuilder.append("\n");
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.userinformation.header"));
        stringBuilder.append(":");
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.userinformation.placeholder"));
        // A line of underscores separates the user's free-text part from the case details.
        stringBuilder.append("\n\n________________________________________________\n");
        stringBuilder.append("\n");

        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.clearing.case.details"));
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.stl.context.id"));
        stringBuilder.append(":");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        // Both the STL context and message IDs come straight from the row, so their text is
        // whatever their string form is.
        stringBuilder.append(selectedReviewEntry.getStlContextID());
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.message.id"));
        stringBuilder.append(":");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(selectedReviewEntry.getStlMessageID());
        stringBuilder.append("\n");
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.clearing.case.type"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(NZCurrentSearch.getInstance().selectedNZType.getDisplay());
        stringBuilder.append("\n");
        stringBuilder.append("\n");
        stringBuilder.append(
                languageProperties.getString("nzsearchdetailsmodule.detailspage.detailstable.column.messagedate"));
        stringBuilder.append(":");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        // A missing date is printed as "-", the same as in the modal title. The creation and
        // last-update dates follow the same rule.
        stringBuilder.append(selectedReviewEntry.getEventDate() != null
                ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(selectedReviewEntry.getEventDate())
                : "-");
        stringBuilder.append("\n");
        stringBuilder.append(
                languageProperties.getString("nzsearchdetailsmodule.detailspage.detailstable.column.creationdate"));
        stringBuilder.append(":");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(selectedReviewEntry.getCreationDate() != null
                ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(selectedReviewEntry.getCreationDate())
                : "-");
        stringBuilder.append("\n");
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.last.update.time"));
        stringBuilder.append(":");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(selectedReviewEntry.getLastUpdateTime() != null
                ? DateTimeFormat.getFormat("dd.MM.yyyy (HH:mm:ss)").format(selectedReviewEntry.getLastUpdateTime())
                : "-");
        stringBuilder.append("\n");
        // For merge types a donor block comes first, then the survivor. Other types get a single
        // patient block.
        boolean isMergeCase = isMergeCase(NZCurrentSearch.getInstance().selectedNZType);
        if (isMergeCase) {
            // Each donor value is copied from the panel text, so an unparsed field prints "-".
            stringBuilder.append("\n");
            stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.donor"));
            stringBuilder.append(": ");
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append("• ");
            stringBuilder.append(
                    languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.first.name"));
            stringBuilder.append(": ");
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(view.getDonorPatientInformation().getPatientFirstName().getText());
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append("• ");
            stringBuilder.append(
                    languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.last.name"));
            stringBuilder.append(": ");
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(view.getDonorPatientInformation().getPatientLastName().getText());
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append("• ");
            stringBuilder.append(
                    languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.birthdate"));
            stringBuilder.append(": ");
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(view.getDonorPatientInformation().getPatientDateOfBirth().getText());
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append("• ");
            stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.svnr"));
            stringBuilder.append(": ");
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(view.getDonorPatientInformation().getPatientSVNR().getText());
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append("• ");
            stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.id"));
            stringBuilder.append(": ");
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(indent);
            stringBuilder.append(view.getDonorPatientInformation().getPatientID().getText());
            stringBuilder.append("\n");
        }
        // The label changes with the merge case, but the survivor panel is always the source of
        // the values.
        if (isMergeCase) {
            stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.survivor"));
        } else {
            stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient"));
        }
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append("• ");
        stringBuilder
                .append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.first.name"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(view.getSurvivorPatientInformation().getPatientFirstName().getText());
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append("• ");
        stringBuilder
                .append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.last.name"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(view.getSurvivorPatientInformation().getPatientLastName().getText());
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append("• ");
        stringBuilder
                .append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.birthdate"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(view.getSurvivorPatientInformation().getPatientDateOfBirth().getText());
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append("• ");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.svnr"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(view.getSurvivorPatientInformation().getPatientSVNR().getText());
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append("• ");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.patient.id"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(indent);
        stringBuilder.append(view.getSurvivorPatientInformation().getPatientID().getText());
        stringBuilder.append("\n");
        stringBuilder.append("\n");
        // The description and error blocks are copied from the modal's text areas. Only the first
        // line gets the indent, so multi-line bullets keep their own layout.
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.description"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(view.getNZDescriptionTextArea().getText());
        stringBuilder.append("\n");

        // The causes are rebuilt from the language string rather than the text area, so every
        // bullet here is indented, unlike in the modal.
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.causes"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        String causes = view.getLanguage()
                .getString("nzcase.cause." + NZCurrentSearch.getInstance().selectedNZType.toString().toLowerCase());
        if (causes != null && !causes.equals("")) {
            String[] causesArray = causes.split("\\|");
            for (String cause : causesArray) {
                stringBuilder.append(indent);
                stringBuilder.append("• ");
                stringBuilder.append(cause.trim());
                stringBuilder.append("\n");
            }
        } else {
            stringBuilder.append(indent);
            stringBuilder.append("• ");
            stringBuilder.append(view.getLanguage().getString("clearingactionmodal.nzcause.nocause"));
            stringBuilder.append("\n");
        }

        stringBuilder
                .append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.description.error.code"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(view.getNZErrorCodeDescriptionTextArea().getText());
        stringBuilder.append("\n");
        // For non-failed cases this prints the no-errors text that setDataAndOpenModal put into
        // the area.
        stringBuilder
                .append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.description.fq.error.code"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        stringBuilder.append(view.getNZFQErrorCodeDescriptionTextArea().getText());
        stringBuilder.append("\n");

        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.notes"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        // Empty notes print as "-".
        stringBuilder.append(!view.getNZNotesTextArea().getText().isEmpty() ? view.getNZNotesTextArea().getText() : "-");
        stringBuilder.append("\n");
        stringBuilder.append(languageProperties.getString("nzsearchdetailsmodule.copytoclipboardmodal.status"));
        stringBuilder.append(": ");
        stringBuilder.append("\n");
        stringBuilder.append(indent);
        // The status label is looked up from the row's stored state used as an index into
        // NZStatus.values(), not from the combo, so unsaved combo changes do not appear.
        stringBuilder.append(view.getLanguage().getString("nzstatus.description."
                + NZStatus.values()[selectedReviewEntry.getState()].toString().toLowerCase()));

        // A stored action is matched to a combo item the same way as in setDataAndOpenModal.
        // Without a match the placeholder is printed, and the placeholder then holds the unknown
        // text.
        if (selectedReviewEntry.getSelectedAction() != null && selectedReviewEntry.getSelectedAction() >= 0) {
            ClearingSubType selectedClearingSubType = null;
            for (ClearingSubType currentClearingSubType : view.getNZActionComboBox().getValues()) {
                if (currentClearingSubType.getKey() != null
                        && Byte.parseByte(currentClearingSubType.getKey()) == selectedReviewEntry.getSelectedAction()) {
                    selectedClearingSubType = currentClearingSubType;
                    break;
                }
            }
            stringBuilder.append("\n");
            stringBuilder.append("\n");
            stringBuilder.append(languageProperties
                    .getString("nzsearchdetailsmodule.copytoclipboardmodal.selected.clearing.action"));
            stringBuilder.append("\n");
            stringBuilder.append(indent);
            if (selectedClearingSubType != null) {
                stringBuilder.append(selectedClearingSubType.getTitle());
            } else {
                stringBuilder.append(view.getNZActionComboBox().getPlaceholder());
            }
        } else {
            // With no stored action, all titles offered by the combo are listed instead, or "-"
            // when the combo is empty.
            stringBuilder.append("\n");
            stringBuilder.append("\n");
            stringBuilder.append(languageProperties
                    .getString("nzsearchdetailsmodule.copytoclipboardmodal.available.clearing.action"));
            stringBuilder.append(": ");
            if (view.getNZActionComboBox().getValues().size() > 0) {
                for (int i = 0; i < view.getNZActionComboBox().getValues().size(); i++) {
                    stringBuilder.append("\n");
                    stringBuilder.append(indent);
                    stringBuilder.append("• " + view.getNZActionComboBox().getValues().get(i).getTitle());
                }
            } else {
                stringBuilder.append("\n");
                stringBuilder.append("-");
            }
        }



        // The finished text goes into the modal text area, and the modal opens for the user to
        // check or copy it.
        content.setText(stringBuilder.toString());
        view.getCopyToClipboardModal().open();
    }

    /**
     * Tells whether a type involves two patients, a survivor and a donor. The second group returns
     * true and the first group returns false. Any constant in neither group also gives false.
     * nzType must not be null, because a switch on a null enum throws NullPointerException.
     */
    private boolean isMergeCase(NZType nzType) {
        boolean isMergeCase = false;
        switch (nzType) {
            case NZ_0:
            case NZ_1:
            case NZ_2:
            case NZ_3:
            case NZ_3_RE:
            case NZ_4:
            case NZ_4_RE:
            case NZ_5:
            case NZ_6:
            case NZ_6_FE:
                isMergeCase = false;
                break;
            case NZ_7:
            case NZ_7_RE:
            case NZ_8:
            case NZ_9:
            case NZ_10:
            case NZ_11:
            case NZ_11_FE:
            case NZ_11_ME:
            case NZ_11_RE:
            case NZ_12:
            case NZ_12_RE:
                isMergeCase = true;
                break;
        }
        return isMergeCase;
    }

    /**
     * Sets the button and its flag together, so click handlers and widget state stay consistent.
     */
    private void setEnabledExecuteClearingActionButton(boolean enabled) {
        view.getExecuteClearingActionButton().setEnabled(enabled);
        isExecuteClearingActionEnabled = enabled;
    }

    /**
     * Same pairing for the update button. Every path that locks it also unlocks it when the
     * request ends.
     */
    final void setEnabledUpdateClearingCaseButton(boolean enabled) {
        view.getUpdateClearingCaseButton().setEnabled(enabled);
        isUpdateClearingCaseEnabled = enabled;
    }

    /**
     * Same pairing for the retry button, which setDataAndOpenModal also uses when it switches
     * between retry and execute.
     */
    final void setEnabledRetryClearingActionButton(boolean enabled) {
        view.getRetryClearingActionButton().setEnabled(enabled);
        isRetryClearingActionEnabled = enabled;
    }
}
