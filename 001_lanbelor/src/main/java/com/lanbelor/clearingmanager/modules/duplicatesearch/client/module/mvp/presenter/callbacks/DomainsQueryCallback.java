/*
 * Takes the result of the asynchronous domain lookup for the duplicate search mask and copies it
 * into the shared static maps in Util and into the view's hospital combo box. On success it stores
 * the regional domain, every returned domain, the clearing types keyed by NZType, and the allowed
 * domains. Only the allowed domains fill the combo box, sorted by display name. It then selects
 * the first hospital and asks the view to apply URL parameters, so those parameters are read only
 * after Util.allowedDomains and the combo box are filled.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.callbacks;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.DuplicateSearchView;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.GetDomainsRsp;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZType;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingType;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;

import gwt.material.design.client.ui.MaterialToast;

import java.util.List;
import java.util.stream.Collectors;

public class DomainsQueryCallback implements AsyncCallback<GetDomainsRsp> {

    private DuplicateSearchView view;
    private SpiritGwtLogger logger;

    public DomainsQueryCallback(final DuplicateSearchView view, final SpiritGwtLogger logger) {
        this.view = view;
        this.logger = logger;
    }

    @Override
    public void onFailure(final Throwable caught) {
        // The failure is logged and shown, and the search button is restored. The combo box and
        // the Util maps keep whatever they held before.
        logger.error("Domain lookup failed", caught);
        MaterialToast.fireToast(view.getLanguage().getString("duplicatesearchmodule.searchmask.domains.error"));
        view.getSearchButton().setEnabled(true);
    }

    @Override
    public void onSuccess(final GetDomainsRsp result) {
        // Clearing the box stops a repeated lookup from listing hospitals twice. The Util maps are
        // never cleared, so put replaces entries with equal keys and keeps all the others.
        view.getHospitalComboBox().clear();
        view.getSearchButton().setEnabled(true);

        logger.debug("Regional Domain: " + result.getRegionalDomain().domain());
        Util.regionalDomain = result.getRegionalDomain();

        for (final Domain dom : result.getDomains()) {
            Util.domains.put(dom.domain(), dom);
        }

        for (final ClearingType clearingType : result.getClearingTypesList().getClearingTypes()) {
            Util.clearingActions.put(NZType.fromValue(clearingType.getNZType()), clearingType);
        }

        // A null or empty allowed list leaves the combo box empty, so no hospital is selected
        // below and a URL domain parameter finds nothing in Util.allowedDomains.
        if (result.getAllowedDomains() != null && !result.getAllowedDomains().isEmpty()) {
            final List<Domain> allowedDomains = result
                    .getAllowedDomains()
                    .stream()
                    .sorted((d1, d2) -> (d1.display().compareTo(d2.display()))).collect(Collectors.toList());
            for (final Domain dom : allowedDomains) {
                Util.piDomains.put(dom.domain(), dom);
                Util.allowedDomains.put(dom.domain(), dom);
            }

            for (int x = 0; x < allowedDomains.size(); x++) {
                final Domain dom = allowedDomains.get(x);
                view.getHospitalComboBox().addItem(dom.display(), dom);
            }
        } else {
            logger.debug("No allowed domains found");
        }

        // Runs after the box is filled, so the URL step that follows can override this default
        // selection.
        if (view.getHospitalComboBox().getValues().size() > 0) {
            view.getHospitalComboBox().setSelectedIndex(0);
        }
        view.initSearchMaskWithURLParameters();
    }

}
