/*
 * Shows one directory person. On create, it builds a name header, with a picture when the
 * load-and-filter flag is set, and asks the data-load helper to load a PersonResponse.
 * startDataLoad enqueues the detail request for the uid in the intent. populateView takes the
 * first person in the reply, copies the intent's uid and names onto it, lists its attribute groups
 * under section headers and records the person in history. Once _person is set, the options menu
 * offers toggling the favorite and adding to an existing or new contact. List clicks open
 * addresses, maps, mail, the dialer or web links according to the attribute type.
 */
package com.melnofen.android.directory.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnofen.android.core.activity_helpers.DataListActivity;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.MenuUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.core.util.PhoneNumberUtil;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.directory.R;
import com.melnofen.android.directory.database.DirectoryDao;
import com.melnofen.android.directory.response.PersonAttribute;
import com.melnofen.android.directory.response.PersonResponse;
import com.melnofen.android.directory.service.DirectoryManager;
import com.melnofen.android.directory.service.DirectoryManagerImpl;
import com.melnofen.android.directory.uiwrapper.PersonAttributeViewObject;
import com.melnofen.android.directory.uiwrapper.PersonViewObject;
import com.melnofen.android.directory.util.CallBuilderUtil;
import com.melnofen.android.directory.util.DirectoryUtil;
import com.melnofen.shared.Logr;
import com.melnofen.shared.analytics.manager.DirectoryAnalytics;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCAttributeGroup;

import java.util.List;
import java.util.Vector;

/**
 * This activity shows the details for a person.
 * 
 */
public class DDetailActivity extends DataListActivity {

    /**
     * The picture, if it is a picture.
     */
    public final static String PICTURE_URL = "picture_url";
    /**
     * These are intent extra keys. The full name fills the header, the first and last names are
     * copied onto the loaded person, and the uid selects which person to fetch.
     */
    public final static String FIRST_NAME = "first_name";
    public final static String LAST_NAME = "last_name";
    public final static String FULL_NAME = "name";
    public final static String UID = "uid";

    private static final int LIST_CELL = R.layout.detail_list_item;
    private static final int LAYOUT_HEADER = R.layout.header_layout;
    private static final int HEADER_TYPE = R.layout.detail_header;
    private static final int HEADER_TYPE_OFFICES = R.layout.detail_header_office;

    /**
     * These request codes tell the contact-creation result apart from the contact-picker result
     * when they come back.
     */
    private static final int REQUEST_ADD_CONTACT = 40;
    private static final int PICK_CONTACT = 8084;

    /**
     * Holds the menu item with id 1, which toggleMenuItem retitles after each favorite change.
     */
    private MenuItem _favoritesField;
    private PersonViewObject _person;
    /**
     * Stops the three menu items from being added again each time the menu is prepared.
     */
    private boolean _menuIsSetUp;
    private DirectoryDao _dao = null;
    private DirectoryManager _directoryMgr;
    /**
     * Both names are overwritten with the intent extras in safeOnCreate, and getStringExtra gives
     * null when an extra is missing.
     */
    private String _firstName = "";
    private String _lastName = "";

    @Override
    public void safeOnCreate(Bundle savedInstanceState) {
        getListView().setBackgroundResource(R.color.std_list_background);
        Intent intent = getIntent();

        String fullName = intent.getStringExtra(FULL_NAME);
        _firstName = intent.getStringExtra(FIRST_NAME);
        _lastName = intent.getStringExtra(LAST_NAME);
        LinearLayout nameView;
        // In the offices variant, the header carries a picture loaded at low thread priority, with
        // office_detail set as the no-image resource.
        if (DirectoryUtil.hasLoadAndFilterFlag()) {
        	 LayoutInflater inflater = LayoutInflater.from(getBaseContext());
             nameView = (LinearLayout) inflater.inflate(HEADER_TYPE_OFFICES, null);
        	 
            String pictureURL = intent.getStringExtra(PICTURE_URL);
            LoadingImageView pic = (LoadingImageView) nameView.findViewById(R.id.loading_image_picture);
            pic.setNoImageResources(R.drawable.office_detail);
            pic.setLoadingSign(R.drawable.spinner_black);
            pic.loadImage(RequestCallSpec.THREAD_PRIORITY_LOW, pictureURL, false);
            pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            LayoutInflater inflater = LayoutInflater.from(getBaseContext());
            nameView = (LinearLayout) inflater.inflate(HEADER_TYPE, null);
        }
        TextView name = (TextView) nameView.findViewById(R.id.full_name);
        name.setText(fullName);

        _dao = DirectoryDao.getDirectoryDao(this);
        // Checking the header count stops a second run on the same list view from stacking another
        // name header.
        if (getListView().getHeaderViewsCount() == 0) {
            getListView().addHeaderView(nameView, null, false);
        }
        // Resetting these means the menu is built for the newly loaded person rather than a
        // previous one.
        _menuIsSetUp = false;
        _person = null;

        _directoryMgr = new DirectoryManagerImpl(getContentResolver());

        _dataLoadHelper.setHeader(this, getResources().getString(R.string.detail_info), null);
        // The loading sign is shown before the load is started for a PersonResponse; the request
        // itself is built in startDataLoad.
        _dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.loading, true);
        _dataLoadHelper.initiateDataLoad(this, PersonResponse.class);
    }
    
  	@Override
    public void startDataLoad() {
        String uid = getUidFromIntent();
        RequestCallSpec call = CallBuilderUtil.getDirectoryDetailCall(getApplicationContext(), uid);
        _dataLoadHelper._manager.enqueueRequest(call);
 	}

    private String getUidFromIntent() {
        // The starting intent must carry extras. A missing UID extra yields null, which is passed
        // on as is.
        return getIntent().getExtras().getString(UID);
    }

    @Override
    public void safeOnPrepareOptionsMenu(Menu menu) {
        // Items are added once per loaded person. Before the response arrives, _person is null and
        // nothing is added; after that, _menuIsSetUp blocks duplicates.
        if ((_person != null) && (!_menuIsSetUp)) {
            _menuIsSetUp = true;
            // The favorite check reads the database, which is released right after. The state
            // decides the title and icon of item 1.
            boolean isFavorite = _dao.isAlreadyAFavorite(_person.getUid());
            _dao.releaseDb();
            if (isFavorite) {
                menu.add(Menu.NONE, 1, Menu.NONE, R.string.remove_from_favorites).setIcon(R.drawable.menu_remove_from_favorites);
            } else {
                menu.add(Menu.NONE, 1, Menu.NONE, R.string.add_to_favorites).setIcon(R.drawable.menu_add_to_favorites);
            }
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.add_existing_contact).setIcon(R.drawable.menu_add_existing_contact);
            menu.add(Menu.NONE, 3, Menu.NONE, R.string.create_new_contact).setIcon(R.drawable.menu_create_new_contact);
            // Keeping the item lets toggleMenuItem swap its title and icon without rebuilding the
            // menu.
            _favoritesField = menu.findItem(1);
        }
    }

    @Override
    protected boolean safeOnOptionsItemSelected(MenuItem item) {
        // Ids 1 to 3 are the items added in safeOnPrepareOptionsMenu; any other id returns false.
        boolean handled = true;
        switch (item.getItemId()) {
        case 1:
            doFavoriteAction();
            break;
        case 2:
            kickoffContactSelector();
            break;
        case 3:
            addNewContact();
            break;
        default:
            handled = false;
            break;
        }

        return handled;
    }

    private void toggleMenuItem(boolean isFavorite) {
        if (isFavorite) {
            _favoritesField.setTitle(R.string.remove_from_favorites);
            _favoritesField.setIcon(R.drawable.menu_remove_from_favorites);

        } else {
            _favoritesField.setTitle(R.string.add_to_favorites);
            _favoritesField.setIcon(R.drawable.menu_add_to_favorites);

        }
    }

    public void doFavoriteAction() {
        // The favorite state is read again from the database rather than taken from the menu
        // title. The method then flips that state and shows a toast naming the new state.
        boolean isFavorite = _dao.isAlreadyAFavorite(_person.getUid());
        int message;
        if (isFavorite) {
            removeAsFavorite(_dao);
            message = R.string.removed_from_favorites_in_directory;
        } else {
            addAsFavorite(_dao);
            message = R.string.added_to_favorites_in_directory;
        }
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    public void addAsFavorite(DirectoryDao dao) {
        // analytics - add favorite
        DirectoryAnalytics.addFavorite(AndroidAnalyticsUtil.get(this), _person.getFullName());
        dao.insertFavorite(_person);
        toggleMenuItem(true);
    }

    public void removeAsFavorite(DirectoryDao dao) {
        DirectoryAnalytics.removeFavorite(AndroidAnalyticsUtil.get(this), _person.getFullName());
        dao.deleteFavorite(_person.getUid());
        toggleMenuItem(false);

    }

    public void addNewContact() {
        Logr.debug("Adding new contact");
        // The result comes back under REQUEST_ADD_CONTACT in onActivityResult.
        _directoryMgr.addNewContact(this, _person, REQUEST_ADD_CONTACT);
    }

    private void kickoffContactSelector() {
        DirectoryAnalytics.addToExistingContact(AndroidAnalyticsUtil.get(this), _person.getFullName());
        Logr.debug("Adding to existing contact");
        // Opens the contact picker on the contacts URI. The chosen contact comes back in
        // safeOnActivityResult under PICK_CONTACT.
        Intent i = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts/people"));
        startActivityForResult(i, PICK_CONTACT);
    }

    @Override
    public void safeOnListItemClick(ListView l, View v, int position, long id) {
        PersonAttribute attr = (PersonAttribute) l.getAdapter().getItem(position);
        final String url = attr.getUrl();

        // Each case logs analytics before firing its intent. A building opens maps only when the
        // maps module is configured. Any other type opens only links that pass hasValidUrl.
        switch (attr.getLinkType()) {
        case PersonAttribute.ADDRESS:
            // analytics - open url
            DirectoryAnalytics.openedURL(AndroidAnalyticsUtil.get(this), attr.getValue(), _person.getFullName());
            FireOffIntentUtil.goToAddress(DDetailActivity.this, url);
            break;
        case PersonAttribute.BUILDING:
            if (ModuleConfigInformation.hasModule("maps")) {
                // analytics - open url
                DirectoryAnalytics.openedURL(AndroidAnalyticsUtil.get(this), attr.getValue(), _person.getFullName());
                InterModuleConstants.kickToMapsSearch(DDetailActivity.this, attr.getValue());
            }
            break;
        case PersonAttribute.EMAIL:
            // analytics - open url
            DirectoryAnalytics.openURLmail(AndroidAnalyticsUtil.get(this), url);
            FireOffIntentUtil.sendEmail(DDetailActivity.this, url);
            break;
        case PersonAttribute.PHONE:
            // The formatted number goes only to analytics; the dialer gets the unformatted url.
            String formattedPhone = PhoneNumberUtil.getFormattedPhoneNumber(url);
            // analytics - open url
            DirectoryAnalytics.openedURLtcphone(AndroidAnalyticsUtil.get(this), formattedPhone);
            FireOffIntentUtil.dialPhone(DDetailActivity.this, url);
            break;
        default:
            if (hasValidUrl(url)) {
                // analytics - open url
                DirectoryAnalytics.openedURL(AndroidAnalyticsUtil.get(this), url, _person.getFullName());
                FireOffIntentUtil.openWebUrl(DDetailActivity.this, url);
            }
            break;
        }
    }

    public static boolean hasValidUrl(String url) {
        // Any non-empty string starting with "http" passes, which covers both http and https. For
        // example, "mailto:a" fails.
        return StringUtil.isNotEmpty(url) && url.startsWith("http");
    }

    @Override
    protected void safeOnActivityResult(int requestCode, int resultCode, Intent data) {
        // ok stays false for other request codes. Only a picked contact with RESULT_OK triggers
        // the copy and a toast reporting whether it succeeded.
        boolean ok = false;
        Logr.debug("requestCode <" + requestCode + ">");
        if (requestCode == PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                Uri contact = data.getData();
                Logr.debug("Chose contact <" + contact + ">");
                ok = _directoryMgr.addToExistingContact(_person, contact);
                
                int message;
                if (ok) {
                    message = R.string.add_existing_contact_success;
                } else {
                    message = R.string.add_existing_contact_nodata;
                }
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adds the person to the history table.
     */
    public void addToHistory() {
        _dao.insertHistory(_person);
    }

    @Override
    public void safeOnStop() {
        // Releases the DAO's database each time the activity stops.
        _dao.releaseDb();
    }
	
	@Override
	protected void populateView(Object result) {
		PersonResponse response = (PersonResponse) result;
		getListView().setDivider(null);

		// Display additional data, if any
		List<TCAttributeGroup> groups = null;
		{
			// Only the first person in the reply is used, and the intent's uid and names overwrite
			// what the server sent for it.
			Vector<?> people = response.getPersons();
			if (CollectionUtil.isNotEmpty(people)) {
				_person = (PersonViewObject) people.get(0);
				_person.setUid(getUidFromIntent());
				_person.setFirstName(_firstName);
				_person.setLastName(_lastName);
				groups = _person.getExtraDataGroups();
			}
		}

		// A reply with no person, or a person with no groups, shows the no-detail message instead
		// of a list. History is still recorded after both branches.
		if (CollectionUtil.isEmpty(groups)) {
			_dataLoadHelper.displayLoadingSign(this, R.color.black, R.string.no_directory_detail, true);
		} else {
			// Add each group and its mappings of attributes.
			// 这个是最终的数组
			List<PersonAttributeViewObject> finalList = CollectionUtil.newArrayList();

			for (TCAttributeGroup group : groups) {
				finalList.addAll(group.getAttributes());
			}
			//这个有分段的header的listAdapter
			SeparatedListAdapter<PersonAttributeViewObject> adapter = new SeparatedListAdapter<PersonAttributeViewObject>(
					this, LIST_CELL, finalList, LAYOUT_HEADER);

			// 分段是groupList
			for (TCAttributeGroup group : groups) {
				List<PersonAttributeViewObject> groupList = CollectionUtil.newArrayList();
				groupList.addAll(group.getAttributes());
				String groupName;
				// A group with an empty name gets a single space as its header text.
				if (StringUtil.isEmpty(group.getName())) {
					groupName = " ";
				} else {
					groupName = group.getName();
				}
				adapter.addSection(groupName, new ArrayAdapter<PersonAttributeViewObject>(this, LIST_CELL, groupList));
			}
			setListAdapter(adapter);
			getListView().setTextFilterEnabled(true);
		}
		addToHistory();

		MenuUtil.indicateAvailableMenuOptions(this, R.string.available_menu_option_directory_detail);
	}

    /**
     * Handles the result of the new-contact request started through REQUEST_ADD_CONTACT. Any
     * result other than OK counts as cancelled. The base passes the picker's result on to
     * safeOnActivityResult.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == REQUEST_ADD_CONTACT) {
            if (resultCode == RESULT_OK) {
                // analytics - make new contact
                DirectoryAnalytics.makeNewContact(AndroidAnalyticsUtil.get(this), _person.getFullName());
            } else {
                Toast.makeText(this, R.string.add_contact_cancelled, Toast.LENGTH_LONG).show();
            }
        }
    }
}
