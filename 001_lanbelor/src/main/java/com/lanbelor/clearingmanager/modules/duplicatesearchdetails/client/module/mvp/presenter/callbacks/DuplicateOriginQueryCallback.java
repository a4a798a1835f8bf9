/*
 * Handles the asynchronous reply to a duplicate-origin search. On success it rebuilds the list of
 * origins on the DuplicateCurrentSearch singleton, first from the local patient response and then
 * from the remote one. It then gives that list to the results table pager, jumps to the first
 * page, and shows the no-matches panel when the list is empty. A reply flagged as an error and a
 * transport failure both end in the same handler, which shows an error toast and stops the
 * progress loader.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.callbacks;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.resources.ResourcesDuplicateSearchDetailsView;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.DuplicateOriginRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.material.table.SpiritListDataSource;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;

import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialToast;

import java.util.ArrayList;

public class DuplicateOriginQueryCallback implements AsyncCallback<DuplicateOriginRsp> {

    /**
     * Supplies the pager, the results table, the no-matches panel and the localized strings used
     * for the toasts.
     */
    private DuplicateSearchDetailsView view;
    private SpiritGwtLogger logger;

    public DuplicateOriginQueryCallback(DuplicateSearchDetailsView view, SpiritGwtLogger logger) {
        this.view = view;
        this.logger = logger;
    }

    @Override
    public void onSuccess(DuplicateOriginRsp result) {

        // Returning here leaves the shared list from the previous search untouched, because the
        // reset below is never reached.
        if (result.isError()) {
            handleFailure();
            return;
        }

        // A fresh list replaces the old one, so origins from an earlier search never mix in; local
        // entries always come before remote ones.
        DuplicateCurrentSearch.getInstance().duplicateOrigins = new ArrayList<>();
        if (result.getLocalPatientRsp() != null) {
            for (EhrPatientClientDto patient : result.getLocalPatientRsp().getResponseData()) {
                DuplicateOrigin duplicateOrigin = new DuplicateOrigin(patient, DuplicateType.LOCAL);
                // PID is the first identifier whose domain universal ID maps to a non-null value
                // in Util.domains, or null if none does; given ids in an unknown domain A and a
                // known domain B, the B id is chosen.
                duplicateOrigin.setPID(patient.getPid().stream().filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null).findFirst().orElse(null));
                // SVNR is picked on its own from the first identifier whose domain universal ID
                // equals Util.svnrDomainID, or null; one identifier can end up as both PID and
                // SVNR.
                duplicateOrigin.setSVNR(patient.getPid().stream().filter(pidDto -> pidDto.getDomain().getAuthUniversalID().equals(Util.svnrDomainID)).findFirst().orElse(null));
                DuplicateCurrentSearch.getInstance().duplicateOrigins.add(duplicateOrigin);
            }
        }
        // Remote patients get the same PID and SVNR derivation but are tagged REMOTE.
        if (result.getRemotePatientRsp() != null) {
            for (EhrPatientClientDto patient : result.getRemotePatientRsp().getResponseData()) {
                DuplicateOrigin duplicateOrigin = new DuplicateOrigin(patient, DuplicateType.REMOTE);
                duplicateOrigin.setPID(patient.getPid().stream().filter(pidDto -> Util.domains.get(pidDto.getDomain().getAuthUniversalID()) != null).findFirst().orElse(null));
                duplicateOrigin.setSVNR(patient.getPid().stream().filter(pidDto -> pidDto.getDomain().getAuthUniversalID().equals(Util.svnrDomainID)).findFirst().orElse(null));
                DuplicateCurrentSearch.getInstance().duplicateOrigins.add(duplicateOrigin);
            }
        }
        // A new data source wraps the rebuilt list, and firstPage makes the pager start from the
        // beginning instead of keeping the old page position.
        view.getDuplicateResultsTablePager().setDataSource(new SpiritListDataSource(DuplicateCurrentSearch.getInstance().duplicateOrigins));
        view.getDuplicateResultsTablePager().firstPage();
        // With zero origins, the table is hidden through the displayNone style and the no-matches
        // panel is unhidden.
        if (DuplicateCurrentSearch.getInstance().duplicateOrigins.size() < 1) {
            view.getDuplicateResultsTable().addStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
            view.getNoMatchesPanel().removeStyleName(ResourcesDuplicateSearchDetailsView.INSTANCE.gss().displayNone());
        }
        MaterialLoader.progress(false);
        MaterialToast.fireToast(view.getLanguage()
                .getString("duplicatesearchdetailsmodule.detailspage.search.success"));
    }

    @Override
    public void onFailure(Throwable caught) {
        handleFailure();
    }

    /**
     * Shared by the error-flag path and onFailure; it does not touch the shared origin list.
     */
    private void handleFailure() {
        MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchdetailsmodule.detailspage.search.error"));
        MaterialLoader.progress(false);
    }
}
