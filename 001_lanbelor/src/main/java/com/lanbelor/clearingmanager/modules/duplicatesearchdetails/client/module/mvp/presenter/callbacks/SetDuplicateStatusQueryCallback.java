/*
 * Runs after a request to change a duplicate's status returns. On success it builds a
 * DuplicatesAndLinkgroupRq for the patient of the row whose expansion event was passed in. The
 * request's filters are copied from the DuplicateCurrentSearch singleton, and it is sent through
 * the clearing manager service. The reply goes to a DuplicatesAndLinkgroupQueryCallback built from
 * the same event, view and logger. An error flag or a failure stops the chain with a set-status
 * error toast and stops the loader.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.callbacks;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicatesAndLinkgroupRq;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.SetDuplicateStatusRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.gwt.remoting.client.EhrRS_ClearingManager;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.rpc.client.LoggingCallback;

import gwt.material.design.client.data.events.RowExpandingEvent;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialToast;

public class SetDuplicateStatusQueryCallback implements AsyncCallback<SetDuplicateStatusRsp> {

    /**
     * Kept so that the follow-up query works on the same expanded row's model and can pass the
     * event on.
     */
    private RowExpandingEvent<DuplicateOrigin> event;
    private DuplicateSearchDetailsView view;
    private SpiritGwtLogger logger;

    public SetDuplicateStatusQueryCallback(RowExpandingEvent<DuplicateOrigin> event,
                                           DuplicateSearchDetailsView view, SpiritGwtLogger logger) {
        this.event = event;
        this.view = view;
        this.logger = logger;
    }

    @Override
    public void onFailure(Throwable caught) {
        handleFailure();
    }

    @Override
    public void onSuccess(SetDuplicateStatusRsp result) {
        // An error reply sends no follow-up query.
        if (result.isError()) {
            handleFailure();
            return;
        }
        DuplicatesAndLinkgroupRq request = new DuplicatesAndLinkgroupRq();
        // The expansion's model gives both the patient and its duplicate type for the request.
        DuplicateOrigin patient = event.getExpansion().getModel();

        request.setPatient(patient.getPatient());
        request.setDuplicateType(event.getExpansion().getModel().getType());
        // A status filter is set only when the current search is not ALL; for ALL the field stays
        // unset.
        if (DuplicateCurrentSearch.getInstance().duplicateStatus != DuplicateStatus.ALL) {
            request.setDuplicateStatus(DuplicateCurrentSearch.getInstance().duplicateStatus.toString());
        }

        // The reverse flag and date range come from the shared search state, so the follow-up uses
        // the criteria held there at this moment.
        request.setReverse(DuplicateCurrentSearch.getInstance().reverse);

        request.setStartDate(DuplicateCurrentSearch.getInstance().dateFrom);
        request.setEndDate(DuplicateCurrentSearch.getInstance().dateTo);

        // The query callback is wrapped first in a LoggingCallback and then in an
        // EhrPortalCallback before being handed to the service.
        EhrRS_ClearingManager.Util.getInstance().getDuplicatesAndLinkgroup(request,
                new EhrPortalCallback<>(new LoggingCallback<>(new DuplicatesAndLinkgroupQueryCallback(event, view, logger))));
    }

    private void handleFailure() {
        MaterialToast.fireToast(view.getLanguage()
                .getString("duplicatesearchdetailsmodule.detailspage.resultstable.setduplicatestatus.error"));
        MaterialLoader.progress(false);
    }
}
