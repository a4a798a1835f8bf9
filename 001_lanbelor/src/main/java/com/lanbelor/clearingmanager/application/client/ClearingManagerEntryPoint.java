/*
 * Starts the ClearingManager GWT client and supplies what the inherited ApplicationEntryPoint asks
 * for. A static block prepares the DTO factories once, when the class is initialized. onModuleLoad
 * only defers to the base class. getApplicationName reports the name of the SpiritClearingManager
 * constant. getApplicationModule builds a ClearingManagerModule from the given main modules and
 * user, together with the userAuthorization and spiritGwtApplicationConfig fields inherited from
 * the base class.
 */
package com.lanbelor.clearingmanager.application.client;

import com.lanbelor.clearingmanager.application.client.module.ClearingManagerModule;
import com.lanbelor.gwt.application.ApplicationModuleBase;
import com.lanbelor.gwt.application.client.ApplicationEntryPoint;
import com.lanbelor.gwt.authorizations.client.SpiritGwtApplication;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.Module;
import com.tmed.cldto.base.creator.DtoGroupCreatorFacCl;
import com.tmed.cldtofw.creator.DtoCreatorFacClFW;
import com.tmed.cldtofw.shared.DtoInfoFacFW;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * EntryPoint for application ClearingManager
 */
public class ClearingManagerEntryPoint extends ApplicationEntryPoint
{
    /**
     * This runs once, when the class is initialized, so the DtoCreatorFacClFW registration is in
     * place before any instance exists and before onModuleLoad runs on it.
     */
    static
    {
        DtoInfoFacFW.getInstance();			// this is done to init the class
        DtoGroupCreatorFacCl.registerDtoGroupCreatorFac( new DtoCreatorFacClFW() );
    }
    
    @Override
    public void onModuleLoad()
    {
        super.onModuleLoad();
    }
    
    public String getApplicationName()
    {
        return SpiritGwtApplication.SpiritClearingManager.name();
    }
    
    public ApplicationModuleBase getApplicationModule( List<Module<?>> registeredMainModules,SpiritUserClientDto user,
                                                       boolean isRemote )
    {
        // Each call creates a new module and passes it a new LicenseAccessImplMock for license
        // access.
        ClearingManagerModule applicationModule = new ClearingManagerModule( registeredMainModules,
                                                                             new LicenseAccessImplMock(),
                                                                             userAuthorization,
                                                                             user,
                                                                             spiritGwtApplicationConfig );
        return applicationModule;
    }
}
