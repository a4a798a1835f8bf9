/*
 * Shows a dialog with a comment text area in its body and close and save buttons in its footer.
 * Save clicks and the window's open and close events go through fixed inner handlers to handler
 * fields that callers set later, so those fields can be swapped at any time after construction.
 * The labels start in German and are replaced from language properties when onLanguageChange runs.
 * setEnabled ties the save button, the text area and a loading indicator together, and on enabling
 * it reads the stored language event, so onLanguageChange must have run before setEnabled(true).
 */
package com.lanbelor.clearingmanager.application.client.gui.widget.window;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.lanbelor.clearingmanager.application.client.gui.widget.window.resources.ResourcesClearingManagerWindow;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowWithFooter;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;

import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialTextArea;
import gwt.material.design.client.ui.MaterialToast;

public class WindowDuplicateComment extends SpiritMaterialWindowWithFooter implements LanguageListener {
  /**
   * Static bundle shared by all instances; its stylesheet is injected in the constructor before
   * any of its class names are applied.
   */
  protected static ResourcesClearingManagerWindow resourcesClearingManagerWindow = GWT.create(ResourcesClearingManagerWindow.class);

  protected LanguageEvent language;
  protected MaterialButton buttonClose = new MaterialButton();
  protected MaterialButton buttonSave = new MaterialButton();
  protected MaterialTextArea textAreaComment = new MaterialTextArea();

  protected ClickHandler clickHandlerButtonSave = null;
  protected CloseHandler<Boolean> onCloseHandler = null;
  protected OpenHandler<Boolean> onOpenHandler = null;

  protected EhrPatientClientDto selectedPatientDuplicate = null;

  public WindowDuplicateComment() {
    super();

    resourcesClearingManagerWindow.gss().ensureInjected();

    this.addStyleName(resourcesClearingManagerWindow.gss().windowDuplicateComment());

    // Default German labels; they stay until onLanguageChange replaces them with translated texts.
    textAreaComment.setLabel("Kommentar");
    this.getBody().addStyleName(resourcesClearingManagerWindow.gss().windowDuplicateCommentBody());
    this.getBody().add(textAreaComment);
    textAreaComment.addStyleName(resourcesClearingManagerWindow.gss().windowDuplicateCommentTextArea());

    getFooter().addStyleName(resourcesClearingManagerWindow.gss().windowDuplicateCommentFooter());

    buttonClose.setText("Schliessen");
    buttonClose.setType(ButtonType.FLAT);
    buttonClose.setIconType(IconType.CLOSE);
    buttonClose.setTextColor(Color.RED);
    buttonClose.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        close();
      }
    });
    getFooter().add(buttonClose);

    buttonSave.setText("Speichern");
    buttonSave.setType(ButtonType.FLAT);
    buttonSave.setIconType(IconType.AUTORENEW);
    // The delegate field is read at click time, so setClickHandlerButtonSave works even after
    // construction; while it is null a click does nothing.
    buttonSave.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        if (clickHandlerButtonSave != null) {
          clickHandlerButtonSave.onClick(event);
        }
      }
    });
    getFooter().add(buttonSave);

    // Forwards the window's close and open events to the current onCloseHandler and onOpenHandler,
    // skipping whichever is null.
    addCloseHandler(new CloseHandler<Boolean>() {
      @Override
      public void onClose(CloseEvent<Boolean> event) {
        if (onCloseHandler != null) {
          onCloseHandler.onClose(event);
        }
      }
    });
    addOpenHandler(new OpenHandler<Boolean>() {
      @Override
      public void onOpen(OpenEvent<Boolean> event) {
        if (onOpenHandler != null) {
          onOpenHandler.onOpen(event);
        }
      }
    });
  }

  @Override
  public void onLanguageChange(LanguageEvent languageEvent) {
    // Kept because setEnabled reads the toast text from this event later.
    this.language = languageEvent;

    buttonSave.setText(language.getLanguageProperties().getString("general.save"));
    buttonClose.setText(language.getLanguageProperties().getString("general.close"));
    this.textAreaComment.setLabel(language.getLanguageProperties().getString("general.comment"));
  }

  public ClickHandler getClickHandlerButtonSave() {
    return clickHandlerButtonSave;
  }

  public void setClickHandlerButtonSave(ClickHandler clickHandlerButtonSave) {
    this.clickHandlerButtonSave = clickHandlerButtonSave;
  }

  public MaterialTextArea getTextAreaComment() {
    return textAreaComment;
  }

  /**
   * Disabling blocks the save button and text area and shows the loader; enabling hides the loader
   * and shows the comment-saved toast. The close button is left active in both states.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    buttonSave.setEnabled(enabled);
    textAreaComment.setEnabled(enabled);
    setLoading(!enabled);
    if (enabled) {
      MaterialToast.fireToast(language.getLanguageProperties().getString("duplicatesearchdetailsmodule.detailspage.duplicate.comment.add.success"));
    }
  }

  /**
   * Focuses the text area, then moves focus to the close button when the text area is disabled,
   * for example while loading.
   */
  protected void focusWindow() {
    textAreaComment.setFocus(true);
    if (!textAreaComment.isEnabled()) {
      buttonClose.setFocus(true);
    }
  }

  public void setLoading(boolean isLoading) {
    // Shows or hides the progress indicator over the window's content wrapper.
    MaterialLoader.progress(isLoading, this.getContentWrapper());
  }

  public EhrPatientClientDto getSelectedPatientDuplicate() {
    return selectedPatientDuplicate;
  }

  /**
   * Only stored here; the window itself never reads it, so callers carry the patient between
   * opening and saving.
   */
  public void setSelectedPatientDuplicate(EhrPatientClientDto selectedPatientDuplicate) {
    this.selectedPatientDuplicate = selectedPatientDuplicate;
  }

  public CloseHandler<Boolean> getOnCloseHandler() {
    return onCloseHandler;
  }

  public void setOnCloseHandler(CloseHandler<Boolean> onCloseHandler) {
    this.onCloseHandler = onCloseHandler;
  }

  public OpenHandler<Boolean> getOnOpenHandler() {
    return onOpenHandler;
  }

  public void setOnOpenHandler(OpenHandler<Boolean> onOpenHandler) {
    this.onOpenHandler = onOpenHandler;
  }

}
