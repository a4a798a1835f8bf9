/*
 * Answers the client's authorization RPC with a map of permission flags worked out on the server.
 * requestAuthorization delegates to getPortalAuthorization. That method finds the EHR session by
 * the HTTP session id of the current request, gets the authorization plugin from that session, and
 * asks whether the logged-in user may perform one fixed action on one fixed resource. Any
 * exception is printed and then rethrown unchanged, so the RPC layer can pass it on to the client.
 */
package com.lanbelor.clearingmanager.application.server;

import com.lanbelor.ehr.base.plugin.authorization.access.SpiritAuthorizationPluginAccess;
import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationResponse;
import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.gwt.authorization.client.Authorization;
import com.lanbelor.gwt.authorization.client.rpc.AuthorizationRequestService;
import com.lanbelor.gwt.rpc.server.VerboseRemoteServiceServlet;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.translog.soap.STLSoapSysOut;
import com.tmed.cldtouser.PolicyRequestClientDto;

/**
 * The servers-side implementation of the RPC service.
 * 
 * see com.lanbelor.gwt.authorization.client.AuthorizationRequestService
 * 
 * 
 */
public class AuthorizationRequestServiceImpl extends
		VerboseRemoteServiceServlet implements AuthorizationRequestService {

	private static final long serialVersionUID = 2617943574949928984L;

	/**
	 * Requests the portal authorizations; exceptions are printed and rethrown
	 * so the client-side gets a proper error-message.
	 * 
	 * see com.lanbelor.gwt.authorization.client.AuthorizationRequestService
	 */
	@Override
	public Authorization requestAuthorization() throws Exception {
		
		try {
			return getPortalAuthorization();
	
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}

	
	/**
	 * Special method for Spirit Authorizations
	 * 
	 * @return the authorization map
	 * @throws EhrException
	 */
	public Authorization getPortalAuthorization() throws EhrException {
		
		STLSoap soap = new STLSoapSysOut();
		Authorization map = new Authorization();
		
		
		PolicyRequestClientDto policyRequest = new PolicyRequestClientDto();
		policyRequest.setResource("DocumentFeed");
		policyRequest.setAction("attestionOnBehalfOf");
		// The session user is cast to the SAML assertion type; a session holding any other user
		// type throws ClassCastException here, which requestAuthorization prints and rethrows.
		SpiritAuthorizationRequest authorizationRequest = new SpiritAuthorizationRequest(
				((SamlAssertionUserImpl) getSession().getUsr()).getUser(), "SpiritEHR",
				getSession().getUsr().getLoginRole(), policyRequest);
		SpiritAuthorizationResponse response = getAuthorizationPlugin().hasAccessTo(
				authorizationRequest, soap);
		// The map holds one entry, keyed by the action name; for example, attestionOnBehalfOf maps
		// to true when the plugin allows the action.
		map.put("attestionOnBehalfOf", response.isAllowed());//will be returned
		
		return map;
	}
	
	private SpiritAuthorizationPluginAccess getAuthorizationPlugin()
			throws EhrException {

		return (SpiritAuthorizationPluginAccess) getSession().getPluginAccess(
				"SpiritAuthorizationPlugin");
	}
	
	private EhrSessionBase getSession() {

		// getThreadLocalRequest is set only while the servlet is handling a call, so getSession
		// works only inside an RPC method.
		return EhrApplication.getInstance().getEhrSession(
				getThreadLocalRequest().getSession().getId());
	}
	

}
