/*
 * Maps the four duplicate-comment style names from the window stylesheet to accessor methods, so
 * the window applies classes without literal strings.
 */
package com.lanbelor.clearingmanager.application.client.gui.widget.window.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssClearingManagerWindow extends CssResource {
  final static String DEFAULT_PATH_CSS = "com/lanbelor/clearingmanager/application/client/gui/widget/window/resources/css/ClearingManagerWindow.gss";

  @ClassName("windowDuplicateComment")
  String windowDuplicateComment();

  @ClassName("windowDuplicateCommentBody")
  String windowDuplicateCommentBody();

  @ClassName("windowDuplicateCommentTextArea")
  String windowDuplicateCommentTextArea();

  @ClassName("windowDuplicateCommentFooter")
  String windowDuplicateCommentFooter();

}
