/*
 * Main screen of the clearing manager, built from a UiBinder template with side navigation, a nav
 * bar, breadcrumbs, a user drop-down and a content container that holds one widget at a time. The
 * constructor adds a localized logout link and keeps it translated through language events, which
 * also report the chosen language to the server. It relays side-nav opening and closing as
 * SideNavPushPullEvent and appends build-version text to the drop-down when the version request
 * returns. The presenter is supplied later through setPresenter and is used by the logout and
 * side-nav handlers. showError builds a modal window with an optional collapsible stack trace.
 */
package com.lanbelor.clearingmanager.application.client.module.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.clearingmanager.application.client.gui.widget.loading.LoadingModuleIndicator;
import com.lanbelor.clearingmanager.application.client.module.mvp.presenter.ClearingManagerPresenter;
import com.lanbelor.clearingmanager.application.client.module.mvp.view.notification.ClearingManagerNotificationImpl;
import com.lanbelor.clearingmanager.application.client.resources.ResourcesFactoryClearingManager;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.base.plugin.user.gwt.remoting.client.EhrRS_UserManagement;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.buildversion.client.VersionRequestService;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageChangeEvent;
import com.lanbelor.gwt.events.language.LanguageChangeEventHandler;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.events.navigation.SideNavPushPullEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;
import com.lanbelor.gwt.material.language.SpiritMaterialLanguageChooser;
import com.lanbelor.gwt.material.navigation.breadcrumbs.SpiritMaterialBreadCrumbs;
import com.lanbelor.gwt.material.navigation.navbar.SpiritMaterialNavBar;
import com.lanbelor.gwt.material.navigation.sidenav.SpiritMaterialSideNavPush;
import com.lanbelor.gwt.material.user.SpiritMaterialUserDropDown;
import com.lanbelor.gwt.material.window.SpiritMaterialWindow;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.notification.Notification;
import com.lanbelor.gwt.resources.ResourcesFactoryGwtModuleBase;
import com.tmed.cldtouser.SpiritUserClientDto;

import gwt.material.design.client.constants.IconPosition;
import gwt.material.design.client.constants.IconSize;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.TextAlign;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.events.SideNavClosedEvent;
import gwt.material.design.client.events.SideNavOpenedEvent;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialContainer;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialImage;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialModalFooter;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.html.Div;
import gwt.material.design.client.ui.html.ListItem;

import java.util.List;

public class ClearingManagerViewImpl extends Composite implements ClearingManagerView
{
  protected ClearingManagerPresenter presenter;

  private static ClearingManagerViewImplUiBinder uiBinder = GWT.create(ClearingManagerViewImplUiBinder.class);

  protected static ResourcesFactoryGwtModuleBase RESOURCES_FACTORY_GWT_MODULE_BASE = GWT.create(ResourcesFactoryGwtModuleBase.class);
  protected static ResourcesFactoryClearingManager RESOURCES_FACTORY_CLEARING_MANAGER = GWT.create(ResourcesFactoryClearingManager.class);

  protected Widget currentActiveWidget = null;

  protected Notification notification;

  @UiField
  protected SpiritMaterialBreadCrumbs breadCrumbs;

  @UiField
  protected MaterialContainer container;

  @UiField
  protected MaterialPanel materialPanel;

  @UiField
  protected SpiritMaterialSideNavPush sideNavigation;

  @UiField
  protected SpiritMaterialNavBar navBar;

  @UiField
  protected SpiritMaterialUserDropDown userDropDown;

  /**
   * With provided = true, UiBinder uses this field's value instead of creating the widget, so the
   * field must be set before createAndBindUi.
   */
  @UiField(provided = true)
  protected SpiritMaterialLanguageChooser languageChooser;


  private SpiritUserClientDto user = null;

  @UiField
  protected MaterialImage imageSideNavLogo = null;
  /**
   * A single indicator instance, reused each time showModuleLoading puts it into the container.
   */
  protected LoadingModuleIndicator imageLoadingIndicator = new LoadingModuleIndicator();

  @UiField
  protected Label labelNavCustomLabel = null;


  interface ClearingManagerViewImplUiBinder extends UiBinder<IsWidget, ClearingManagerViewImpl>
  {
  }

  public ClearingManagerViewImpl(SpiritGwtApplicationConfig moduleApplicationClientConfig, SpiritGwtApplicationModuleConfig moduleClientConfig)
  {
    this.notification = new ClearingManagerNotificationImpl(this);

    // The clearing manager style sheet is injected before the template widgets are created.
    RESOURCES_FACTORY_CLEARING_MANAGER.getResourcesClearingManager().gss().ensureInjected();

    // Created before createAndBindUi because the template field is provided; visibility HIDDEN
    // hides it but keeps its space in the layout.
    languageChooser = new SpiritMaterialLanguageChooser();
    languageChooser.setVisibility(Style.Visibility.HIDDEN);

    // All @UiField widgets stay null until this call returns, so every use of them follows it.
    initWidget(uiBinder.createAndBindUi(this).asWidget());

    // The path is relative to the module base URL, e.g. a base of /app/ gives
    // /app/webresource/images/logo/sideNavLogo.svg.
    imageSideNavLogo.setUrl(GWT.getModuleBaseURL() + "webresource/images/logo/sideNavLogo.svg");

    MaterialLink dropDownUserLogout = new MaterialLink();
    dropDownUserLogout.setSeparator(true);
    // English text until a language event supplies the general.logout translation.
    dropDownUserLogout.setText("Logout");

    labelNavCustomLabel.setText("Clearing Manager");

    // Event bus taken from a client factory created here; both language handlers below listen on
    // it.
    EventBus eventBus = ((ClientFactory) GWT.create(ClientFactoryImpl.class)).getEventBus();

    // Registered with this view as source before LanguageRequestEvent(this) is fired, so the reply
    // meant for this view relabels logout; events without language properties are ignored.
    eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler()
    {
      @Override
      public void onLanguageProvide(LanguageProvideEvent event)
      {
        if (event.getLanguageProperties() != null)
        {
          dropDownUserLogout.setText(event.getLanguageProperties().getString("general.logout"));

          provideLanguageToServer(event.getLanguageCode());
        }
      }
    });

    eventBus.fireEvent(new LanguageRequestEvent(this));

    // Unlike the provide handler, this one hears every LanguageChangeEvent, so each later language
    // switch relabels logout and reports the new code to the server.
    eventBus.addHandler(LanguageChangeEvent.TYPE, new LanguageChangeEventHandler()
    {
      @Override
      public void onLanguageChange(LanguageChangeEvent event)
      {
        if (event.getLanguageProperties() != null)
        {
          dropDownUserLogout.setText(event.getLanguageProperties().getString("general.logout"));

          provideLanguageToServer(event.getLanguageCode());
        }
      }
    });

    // The logout link is added now, while the version entry is added later from the RPC callback,
    // so it appears below logout.
    userDropDown.addToDropDown(dropDownUserLogout);

    dropDownUserLogout.addClickHandler(new ClickHandler()
    {
      @Override
      public void onClick(ClickEvent event)
      {
        // presenter is null until setPresenter runs; the presenter's bind sets it during the
        // presenter's construction.
        presenter.logout();
      }
    });

    sideNavigation.addHandler(new SideNavClosedEvent.SideNavClosedHandler()
    {
      @Override
      public void onSideNavClosed(SideNavClosedEvent event)
      {
        // Closing and opening fire the same SideNavPushPullEvent on the presenter's bus, so
        // listeners learn of a change but not its direction.
        presenter.getEventBus().fireEvent(new SideNavPushPullEvent());
      }
    }, SideNavClosedEvent.TYPE);

    sideNavigation.addHandler(new SideNavOpenedEvent.SideNavOpenedHandler()
    {
      @Override
      public void onSideNavOpened(SideNavOpenedEvent event)
      {
        presenter.getEventBus().fireEvent(new SideNavPushPullEvent());
      }
    }, SideNavOpenedEvent.TYPE);

    /// Add the build version info to the user drop-down
    VersionRequestService.Util.getInstance().requestVersion(new AsyncCallback<String[]>()
    {
      @Override
      public void onFailure(Throwable caught)
      {
        // A failed request still adds an entry, styled like the success case but with fixed text.
        ListItem listItemLinkVersion = new ListItem();
        listItemLinkVersion.addStyleName("mbiNoMaxHeight");


        MaterialLink dropDownLinkVersion = new MaterialLink();
        dropDownLinkVersion.setSeparator(true);

        dropDownLinkVersion.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        dropDownLinkVersion.getElement().getStyle().setProperty("wordBreak", "break-all");

        dropDownLinkVersion.setText("No Version Info");

        listItemLinkVersion.add(dropDownLinkVersion);
        userDropDown.addToDropDown(listItemLinkVersion);
      }

      @Override
      public void onSuccess(String[] versionInformation)
      {
        ListItem listItemLinkVersion = new ListItem();
        listItemLinkVersion.addStyleName("mbiNoMaxHeight");


        MaterialLink dropDownLinkVersion = new MaterialLink();
        dropDownLinkVersion.setSeparator(true);

        // Normal white-space and break-all let long version text wrap inside the drop-down instead
        // of overflowing it.
        dropDownLinkVersion.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
        dropDownLinkVersion.getElement().getStyle().setProperty("wordBreak", "break-all");

        // Needs at least three elements, or indexing throws; for example {"A", "B", "C"} shows "A
        // B C".
        dropDownLinkVersion.setText(versionInformation[0] + " " + versionInformation[1] + " " + versionInformation[2]);

        listItemLinkVersion.add(dropDownLinkVersion);

        userDropDown.addToDropDown(listItemLinkVersion);
      }
    });
  }


  /**
   * Sends only the language code, wrapped in a user DTO whose other fields stay unset, to the user
   * management service; success and failure are both ignored.
   */
  private void provideLanguageToServer(String languageCode)
  {
    SpiritUserClientDto user = new SpiritUserClientDto();
    user.setPreferredLanguage(languageCode);

    final UserRq request = new UserRq(user);

    EhrRS_UserManagement.Util.getInstance().setClientLanguage(request, new AsyncCallback<Void>()
    {
      @Override
      public void onFailure(Throwable caught)
      {
      }

      @Override
      public void onSuccess(Void result)
      {
      }
    });
  }

  class LanguageProvide implements AsyncCallback<Void>
  {
    @Override
    public void onFailure(Throwable caught)
    {
    }

    @Override
    public void onSuccess(Void result)
    {
    }
  }

  @Override
  public void setPresenter(ClearingManagerPresenter presenter)
  {
    this.presenter = presenter;
  }

  public void setContent(Widget widget)
  {
    // Clearing first keeps at most one widget in the container, so the loading indicator and
    // module content replace each other.
    container.clear();
    container.add(widget);
  }

  @Override
  public void hideContent(boolean hide)
  {
  }

  @Override
  public void handleModuleActivation(Module<?> module)
  {
    // Updates the side navigation and the breadcrumbs together so both point at the same active
    // module.
    sideNavigation.handleModuleActivation(module);
    breadCrumbs.setActiveModule(module);
  }

  @Override
  public void addMainMenuItems(List<Module<?>> mainModules)
  {
    sideNavigation.reinitMenuItems(mainModules);
  }

  @Override
  public void showModuleLoading(Module<?> module)
  {
    // Every module load shows the same shared indicator in place of the current content.
    setContent(imageLoadingIndicator);
  }

  @Override
  public void setUser(SpiritUserClientDto user)
  {
  }

  @Override
  public SpiritUserClientDto getUser()
  {
    return user;
  }

  @Override
  public void onLanguageChange(LanguageEvent languageEvent)
  {
  }

  @Override
  public Notification getNotification()
  {
    return notification;
  }

  @Override
  public void showError(String notificationSubject, String notificationText, Throwable throwable)
  {
    // The icon is fixed to ERROR, so the branch below adds it to the toolbar each time.
    IconType icon = IconType.ERROR;
    String stackTrace = null;

    if (throwable != null)
    {
      // The stack trace is turned into text only when a throwable is given; with null, no Details
      // section is built.
      stackTrace = SpiritGwtLoggerBase.stackTraceToString(throwable);
    }

    SpiritMaterialWindow window = new SpiritMaterialWindow();

    if (icon != null)
    {
      MaterialIcon mi = new MaterialIcon(icon);
      mi.setMarginLeft(10);

      window.getToolbar().add(mi);
    }

    // Set through a static call on the window class, not on this window instance.
    SpiritMaterialWindow.setOverlay(true);

    window.setTitle(notificationSubject);

    MaterialPanel panel = new MaterialPanel();
    panel.setMargin(10);

    MaterialLabel label = new MaterialLabel();
    label.setText(notificationText);
    label.setFontSize("1.2em");

    panel.add(label);

    if (stackTrace != null && !stackTrace.isEmpty())
    {
      // Collapsible stack trace, toggled by the "Details" link
      Div panelStackTrace = new Div();
      // A fixed 200px height with auto overflow makes a long trace scroll inside the dialog; it
      // starts hidden.
      panelStackTrace.setHeight("200px");
      panelStackTrace.setOverflow(Style.Overflow.AUTO);
      panelStackTrace.setVisible(false);

      MaterialLabel labelStackTrace = new MaterialLabel();
      labelStackTrace.setText(stackTrace);
      labelStackTrace.setFontSize("1.2em");

      Div buttonPanel = new Div();
      buttonPanel.setTextAlign(TextAlign.CENTER);

      MaterialLink buttonMore = new MaterialLink();
      buttonMore.setText("Details");
      buttonMore.setFontSize("1.2em");

      buttonMore.setIconType(IconType.ARROW_DROP_DOWN);
      buttonMore.setIconSize(IconSize.TINY);
      buttonMore.setIconPosition(IconPosition.NONE);

      buttonMore.setTextAlign(TextAlign.CENTER);

      buttonMore.addClickHandler(new ClickHandler()
      {
        @Override
        public void onClick(ClickEvent event)
        {
          // Each click flips visibility and swaps the arrow to match: down while hidden, up while
          // shown.
          boolean visibility = !panelStackTrace.isVisible();

          panelStackTrace.setVisible(visibility);

          if (visibility)
          {
            buttonMore.setIconType(IconType.ARROW_DROP_UP);
          }
          else
          {
            buttonMore.setIconType(IconType.ARROW_DROP_DOWN);
          }
        }
      });

      panelStackTrace.add(labelStackTrace);

      buttonPanel.add(buttonMore);

      panel.add(buttonPanel);
      panel.add(panelStackTrace);
    }

    MaterialButton buttonClose = new MaterialButton();
    // The label comes from the currently loaded language properties under general.close.
    buttonClose.setText(SpiritGwtApplicationAccess.get().getLanguage().getLanguageProperties().getString("general.close"));
    buttonClose.setMargin(10);
    buttonClose.setWaves(WavesType.LIGHT);

    buttonClose.addClickHandler(new ClickHandler()
    {
      @Override
      public void onClick(ClickEvent event)
      {
        window.close();
      }
    });

    // Escape closes the window only while the close button has keyboard focus, since the handler
    // sits on the button.
    buttonClose.addKeyDownHandler(new KeyDownHandler()
    {
      @Override
      public void onKeyDown(KeyDownEvent event)
      {
        if (event != null && event.getNativeKeyCode() == KeyCodes.KEY_ESCAPE)
        {
          window.close();
        }
      }
    });

    MaterialModalFooter footer = new MaterialModalFooter();
    footer.setBorderTop("1px solid lightgray");
    footer.setTextAlign(TextAlign.CENTER);
    footer.add(buttonClose);

    window.add(panel);
    window.add(footer);

    // The window is fully assembled before open, so title, body and footer appear together.
    window.open();
  }
}
