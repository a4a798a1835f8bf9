/*
 * Adapts the Notification interface to the module view, so notifications are shown through
 * ClearingManagerView. Only errors reach the user: both error methods end in one showError call on
 * the view. The info, warn, loadingStarted and loadingFinished calls have empty bodies and return
 * without any effect.
 */
package com.lanbelor.clearingmanager.application.client.module.mvp.view.notification;

import com.lanbelor.clearingmanager.application.client.module.mvp.view.ClearingManagerView;
import com.lanbelor.gwt.notification.Notification;

/**
 * Contains access methods for spirit-notifications
 * 
 * 
 */
public class ClearingManagerNotificationImpl implements Notification {

	// Module view
	protected ClearingManagerView view;

	/**
	 * @param view
	 *            the model's view
	 */
	public ClearingManagerNotificationImpl(ClearingManagerView view) {
		super();
		// The view is stored without a check, so it must not be null before an error arrives,
		// because error dereferences it.
		this.view = view;
	}

	public void info(String notificationSubject, String notificationText, Object notificationObject) {
	}

	public void info(String notificationSubject, String notificationText) {
	}

	public void warn(String notificationSubject, String notificationText, Object notificationObject) {
	}

	public void warn(String notificationSubject, String notificationText) {
	}

	public void error(String notificationSubject, String notificationText, Throwable throwable) {
		// Subject, text and throwable are passed to the view unchanged.
		view.showError(notificationSubject, notificationText, throwable);
	}

	@Override
	public void error(String notificationSubject, Throwable throwable) {
		// The missing text is filled with the fixed word "Error". For example, error("Save", ex)
		// shows subject "Save" and text "Error" with ex.
		error(notificationSubject, "Error", throwable);
	}

	public void loadingStarted(String notificationSubject, String notificationText) {
	}

	public void loadingStarted(String notificationSubject, String notificationText, Object notificationObject) {
	}

	public void loadingFinished(String notificationSubject, String notificationText) {
	}

	public void loadingFinished(String notificationSubject, String notificationText, Object notificationObject) {
	}


}
