/*
 * Builds the duplicate search mask from a UiBinder template and meets the view contract by handing
 * out its bound widgets. The constructor injects the style resources and binds the template, then
 * caps the date pickers and fills the date range choices. Widget texts and the type and status
 * choices are set later by onLanguageChange, which also publishes the language to Util. After the
 * domain lookup, initSearchMaskWithURLParameters copies the patient id, domain, reverse flag and
 * date range from the page URL into the form. The clear button restores defaults, and the count
 * modal's close button enables the date fields only for a from-to range.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.datepicker.client.CalendarUtil;
import com.lanbelor.clearingmanager.application.client.common.DateRangeType;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.DuplicateSearchPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.resources.ResourcesDuplicateSearchView;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBox;
import com.lanbelor.gwt.material.date.SpiritMaterialDatePicker;

import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialCheckBox;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialTextBox;
import gwt.material.design.jquery.client.api.JQuery;

import java.util.Date;

public class DuplicateSearchViewImpl extends Composite implements DuplicateSearchView {

    /**
     * Set through setPresenter. initSearchMaskWithURLParameters dereferences it, so it must be set
     * before that method is called.
     */
    protected DuplicateSearchPresenter presenter = null;

    /**
     * Static, so a single binder serves every instance.
     */
    private static DuplicateSearchViewImplUiBinder uiBinder = GWT.create(DuplicateSearchViewImplUiBinder.class);

    /**
     * Assigned by the constructor, which injects its styles before the template is bound.
     */
    @UiField
    protected ResourcesDuplicateSearchView resources = null;
    @UiField
    MaterialPanel container;
    @UiField
    MaterialPanel rootPanel;
    @UiField
    MaterialTextBox lastName;
    @UiField
    MaterialTextBox firstName;
    @UiField
    MaterialTextBox pid;
    @UiField
    SpiritMaterialComboBox<DuplicateType> duplicateType;
    @UiField
    SpiritMaterialComboBox<DuplicateStatus> duplicateStatus;
    @UiField
    SpiritMaterialComboBox<DateRangeType> dateRangeType;
    @UiField
    SpiritMaterialComboBox<Domain> hospital;
    @UiField
    SpiritMaterialDatePicker dateOfBirth;
    @UiField
    SpiritMaterialDatePicker dateFrom;
    @UiField
    SpiritMaterialDatePicker dateTo;
    @UiField
    SpiritMaterialDatePicker dateSpecificDay;
    @UiField
    MaterialButton searchButton;
    @UiField
    MaterialButton countButton;
    @UiField
    MaterialButton clearButton;
    @UiField
    MaterialButton countDuplicatesModalCloseButton;
    @UiField
    MaterialButton countDuplicatesModalShowMoreButton;
    @UiField
    MaterialModal countDuplicatesModal;
    @UiField
    MaterialLabel countDuplicatesModalTitle;
    @UiField
    MaterialLabel countDuplicatesModalContent;
    @UiField
    MaterialCheckBox reverseCheckBox;

    /**
     * Null until the first onLanguageChange. getLanguage returns it, so the callback's error toast
     * needs a language event to have arrived first.
     */
    LanguageProperties language;

    public DuplicateSearchViewImpl() {
        // Creates the default resource bundle and passes it to the other constructor.
        this(GWT.create(ResourcesDuplicateSearchView.class));
    }

    public DuplicateSearchViewImpl(
            ResourcesDuplicateSearchView resource) {

        this.resources = resource;
        this.resources.gss().ensureInjected();
        // Binding fills every @UiField, so both init calls below must come after it or they would
        // meet null widgets.
        initWidget(uiBinder.createAndBindUi(this).asWidget());

        initDatePickerRanges();
        // Reads its labels from Util.language, which this constructor does not set, so they use
        // whatever language Util holds when the view is built.
        initSearchFormDropdowns();
    }

    @Override
    public void setPresenter(DuplicateSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        language = languageEvent.getLanguageProperties();
        // Util.language is the static copy that other code reads, including
        // initDateRangeTypeCombobox.
        Util.language = language;

        // The field has to be assigned first, because initSearchFormLanguage reads the language
        // field and not the event.
        initSearchFormLanguage(languageEvent);
    }

    @Override
    public void initSearchMaskWithURLParameters() {
        // Init the Search Mask with URL parameters
        if (Window.Location.getParameter("patientid") != null) {
            // Only parameters that are present overwrite fields; missing ones leave the form as it
            // is.
            pid.setText(Window.Location.getParameter("patientid"));
        }

        // These lines only log the login organisation. They need the presenter, module, module
        // manager, user and login organisation all to be present.
        presenter.getLogger().debug(
                "User OID: " + presenter.getModule().getModuleManager().getUser().getLoginOrganisation().getOid());
        presenter.getLogger().debug("User Organisation DN: " + presenter.getModule().getModuleManager().getUser()
                .getLoginOrganisation().getOrganisationDN());
        presenter.getLogger().debug("User Organisation Name: " + presenter.getModule().getModuleManager().getUser()
                .getLoginOrganisation().getOrganisationName());

        if (Window.Location.getParameter("domain") != null) {
            presenter.getLogger().debug(
                    "URL Parameter Domain: " + String.valueOf(Util.allowedDomains.get(Window.Location.getParameter("domain"))));
            // The parameter is a domain key into Util.allowedDomains. A key that is not found
            // yields null, and that null is passed to the combo box as is.
            hospital.setSingleValue(Util.allowedDomains.get(Window.Location.getParameter("domain")));
        }

        if (Window.Location.getParameter("reverse") != null) {
            // Only the exact lowercase text true checks the box. Any other given value, such as
            // TRUE, unchecks it.
            reverseCheckBox.setValue(Window.Location.getParameter("reverse").equals("true"));
        }

        // Both dates must be given; a single one is ignored.
        if (Window.Location.getParameter("datefrom") != null && Window.Location.getParameter("dateto") != null) {

            // DateTimeFormat.parse throws IllegalArgumentException on text it cannot read as
            // yyyyMMdd; then both dates are left out and the date range stays as it is.
            try {
                // Expects eight digits, year then month then day, the same layout getDateOfBirth
                // writes.
                Date from = DateTimeFormat.getFormat("yyyyMMdd").parse(Window.Location.getParameter("datefrom"));
                Date to = DateTimeFormat.getFormat("yyyyMMdd").parse(Window.Location.getParameter("dateto"));
                // The range type switches to FROM_TO only after both dates parse, so a bad second
                // date also leaves the type unchanged.
                dateRangeType.setSingleValue(DateRangeType.FROM_TO, true);
                dateFrom.setValue(from);
                dateTo.setValue(to);
            } catch (IllegalArgumentException e) {
                presenter.getLogger().debug("URL date parameters not read: " + e.getMessage());
            }
        }

    }

    private void initSearchFormDropdowns(){
        initDateRangeTypeCombobox();
    }

    /**
     * Adds the six range choices in a fixed order. onLanguageChange relabels only the box itself,
     * so these item texts keep the language they were built with.
     */
    private void initDateRangeTypeCombobox() {
        dateRangeType.addItem(Util.language.getString(DateRangeType.FROM_TO.getKey()), DateRangeType.FROM_TO);
        dateRangeType.addItem(Util.language.getString(DateRangeType.SPECIFIC_DAY.getKey()),DateRangeType.SPECIFIC_DAY);
        dateRangeType.addItem(Util.language.getString(DateRangeType.TODAY.getKey()), DateRangeType.TODAY);
        dateRangeType.addItem(Util.language.getString(DateRangeType.LAST_THREE_DAYS.getKey()), DateRangeType.LAST_THREE_DAYS);
        dateRangeType.addItem(Util.language.getString(DateRangeType.LAST_SEVEN_DAYS.getKey()), DateRangeType.LAST_SEVEN_DAYS);
        dateRangeType.addItem(Util.language.getString(DateRangeType.LAST_TWENTY_EIGHT_DAYS.getKey()),
                DateRangeType.LAST_TWENTY_EIGHT_DAYS);
    }

    private class ButtonClickEvent extends ClickEvent {

    }

    @SuppressWarnings("javadoc")
    interface DuplicateSearchViewImplUiBinder extends UiBinder<IsWidget, DuplicateSearchViewImpl> {
    }

    /**
     * Runs on every language change and uses the language field, so that field must be set before
     * this is called.
     */
    private void initSearchFormLanguage(final LanguageEvent languageEvent) {
        lastName.setLabel(language.getString("duplicatesearchmodule.searchmask.lastname"));
        firstName.setLabel(language.getString("duplicatesearchmodule.searchmask.firstname"));
        pid.setLabel(language.getString("duplicatesearchmodule.searchmask.pid"));
        dateOfBirth.setLabel(language.getString("duplicatesearchmodule.searchmask.dateofbirth"));
        dateOfBirth.setPlaceholder(language.getString("general.date.format"));
        dateOfBirth.setDateFormatDisplay(language.getString("general.date.format"));
        // Forwards the event so the picker receives the new language as well.
        dateOfBirth.onLanguageChange(languageEvent);
        hospital.setLabel(language.getString("duplicatesearchmodule.searchmask.hospital"));
        hospital.setPlaceholder(language.getString("duplicatesearchmodule.searchmask.hospital.placeholder"));

        duplicateType.setLabel(language.getString("duplicatesearchmodule.searchmask.duplicatetype"));
        // The type and status choices are cleared and rebuilt in enum declaration order, so their
        // labels follow the new language.
        duplicateType.clear();
        for (DuplicateType type : DuplicateType.values()) {
            duplicateType.addItem(language.getString(type.getLanguageKey()), type);
        }

        duplicateStatus.setLabel(language.getString("duplicatesearchmodule.searchmask.duplicatestatus"));
        duplicateStatus.clear();
        for (DuplicateStatus status : DuplicateStatus.values()) {
            duplicateStatus.addItem(language.getString(status.getLanguageKey()), status);
        }

        dateRangeType.setLabel(language.getString("duplicatesearchmodule.searchmask.daterangetype"));

        dateFrom.setLabel(language.getString("duplicatesearchmodule.searchmask.datefrom"));
        dateFrom.setPlaceholder(language.getString("general.date.format"));
        dateFrom.setDateFormatDisplay(language.getString("general.date.format"));
        dateFrom.onLanguageChange(languageEvent);

        dateTo.setLabel(language.getString("duplicatesearchmodule.searchmask.dateto"));
        dateTo.setPlaceholder(language.getString("general.date.format"));
        dateTo.setDateFormatDisplay(language.getString("general.date.format"));
        dateTo.onLanguageChange(languageEvent);

        dateSpecificDay.setLabel(language.getString("duplicatesearchmodule.searchmask.date.specific.day"));
        dateSpecificDay.setPlaceholder(language.getString("general.date.format"));
        dateSpecificDay.setDateFormatDisplay(language.getString("general.date.format"));
        dateSpecificDay.onLanguageChange(languageEvent);

        searchButton.setText(language.getString("duplicatesearchmodule.searchmask.searchbutton"));
        countButton.setText(language.getString("duplicatesearchmodule.searchmask.countbutton"));
        clearButton.setText(language.getString("duplicatesearchmodule.searchmask.clearbutton"));

        countDuplicatesModalTitle.setText(language.getString("duplicatesearchmodule.searchmask.duplicatemodal.title"));
        countDuplicatesModalCloseButton
                .setText(language.getString("duplicatesearchmodule.searchmask.duplicatemodal.closebutton"));
        countDuplicatesModalShowMoreButton
                .setText(language.getString("duplicatesearchmodule.searchmask.duplicatemodal.showmorebutton"));

        reverseCheckBox.setText(language.getString("duplicatesearchmodule.searchmask.reversecheckbox"));
        // This runs on every language change; addClassName leaves an existing class in place, so
        // repeated calls do not add it twice.
        reverseCheckBox.getElement().addClassName("checkbox-font-color");
    }

    /**
     * Each cap is the moment the view was constructed. A page left open past midnight still ends
     * its choices at the day it was built.
     */
    private void initDatePickerRanges(){
        // only Dates in the Past; no limitation for the min Date
        dateOfBirth.setYearsToDisplay(100);
        dateOfBirth.setFormat("dd.MM.yyyy");
        dateOfBirth.setDateMax(new Date());

        dateFrom.setFormat("dd.MM.yyyy");
        dateFrom.setDateMax(new Date());

        dateTo.setFormat("dd.MM.yyyy");
        dateTo.setDateMax(new Date());

        dateSpecificDay.setFormat("dd.MM.yyyy");
        dateSpecificDay.setDateMax(new Date());
    }

    // UI Handler Functions

    @UiHandler("clearButton")
    public void handleClearButtonClick(ClickEvent e) {
        lastName.clear();
        firstName.clear();
        pid.clear();
        dateOfBirth.clear();
        // Resets to the first hospital, which after the domain lookup is the first by display
        // name. An empty list is skipped so that get(0) is never called on it.
        if (!hospital.getValues().isEmpty()) {
            hospital.setSingleValue(hospital.getValues().get(0), true);
        }
        // Defaults are all duplicate types, active status and the last twenty-eight days.
        duplicateType.setSingleValue(DuplicateType.ALL, true);
        duplicateStatus.setSingleValue(DuplicateStatus.ACTIVE, true);
        dateRangeType.setSingleValue(DateRangeType.LAST_TWENTY_EIGHT_DAYS, true);

        Date date = new Date();
        // CalendarUtil changes the date in place, so dateFrom gets today minus 36 months, three
        // years back, while dateTo and dateSpecificDay get today.
        CalendarUtil.addMonthsToDate(date, -36);
        dateFrom.setDate(date);
        dateTo.setDate(new Date());
        dateSpecificDay.setDate(new Date());
        reverseCheckBox.setValue(false);

        // Also resets the shared search state held in DuplicateCurrentSearch.
        DuplicateCurrentSearch.reset();
    }


    @UiHandler("countDuplicatesModalCloseButton")
    void handleCountDuplicatesModalCloseButtonClick(ClickEvent e) {
        countDuplicatesModal.close();
        // Scrolls the modal content back to the top so that it opens there next time.
        JQuery.$(countDuplicatesModal).find(".modal-content").scrollTop(0);

        // The date fields follow the range type stored in DuplicateCurrentSearch, not the combo
        // box. Only FROM_TO enables them; every other type disables both.
        if (DuplicateCurrentSearch.getInstance().dateRangeType == DateRangeType.FROM_TO) {
            dateFrom.setEnabled(true);
            dateTo.setEnabled(true);
        } else {
            dateFrom.setEnabled(false);
            dateTo.setEnabled(false);
        }
    }

    // Getters for the UI fields

    @Override
    public MaterialButton getSearchButton() {
        return searchButton;
    }

    @Override
    public MaterialTextBox getLastNameTextBox() {
        return lastName;
    }

    @Override
    public MaterialTextBox getFirstNameTextBox() {
        return firstName;
    }

    @Override
    public MaterialTextBox getPIDTextBox() {
        return pid;
    }

    @Override
    public SpiritMaterialDatePicker getDOBPicker() {
        return dateOfBirth;
    }

    @Override
    public String getDateOfBirth() {
        // Returns null when nothing is picked, otherwise yyyyMMdd without separators, unlike the
        // dd.MM.yyyy the picker displays.
        if (dateOfBirth.getDate() == null) {
            return null;
        } else {
            return DateTimeFormat.getFormat("yyyyMMdd").format(dateOfBirth.getDate());
        }
    }

    @Override
    public SpiritMaterialDatePicker getDateFromPicker() {
        return dateFrom;
    }

    @Override
    public SpiritMaterialDatePicker getDateToPicker() {
        return dateTo;
    }

    @Override
    public SpiritMaterialDatePicker getDateSpecificDayPicker() {
        return dateSpecificDay;
    }

    @Override
    public SpiritMaterialComboBox<Domain> getHospitalComboBox() {
        return hospital;
    }

    @Override
    public SpiritMaterialComboBox<DuplicateType> getDuplicateTypeComboBox() {
        return duplicateType;
    }

    @Override
    public SpiritMaterialComboBox<DuplicateStatus> getDuplicateStatusComboBox() {
        return duplicateStatus;
    }

    @Override
    public SpiritMaterialComboBox<DateRangeType> getDateRangeTypeComboBox() {
        return dateRangeType;
    }

    @Override
    public MaterialButton getClearButton() {
        return clearButton;
    }

    @Override
    public MaterialButton getCountButton() {
        return countButton;
    }

    @Override
    public LanguageProperties getLanguage() {
        return language;
    }

    @Override
    public MaterialModal getCountDuplicatesModal() {
        return countDuplicatesModal;
    }

    @Override
    public MaterialLabel getCountDuplicatesModalTitle() {
        return countDuplicatesModalTitle;
    }

    @Override
    public MaterialLabel getCountDuplicatesModalContent() {
        return countDuplicatesModalContent;
    }

    @Override
    public MaterialButton getCountDuplicatesModalCloseButton() {
        return countDuplicatesModalCloseButton;
    }

    @Override
    public MaterialButton getCountDuplicatesModalShowMoreButton() {
        return countDuplicatesModalShowMoreButton;
    }

    @Override
    public MaterialCheckBox getReverseCheckBox() {
        return reverseCheckBox;
    }

    @Override
    public MaterialPanel getRootPanel() {
        return rootPanel;
    }

}
