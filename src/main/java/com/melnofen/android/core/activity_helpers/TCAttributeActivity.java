/*
 * Shows a loaded response of attribute groups as a list with one titled section per group, and
 * turns a tap on an attribute into a web, email, phone, SMS, directory, maps, audio or video
 * action. safeOnCreate styles the list, shows a loading sign and starts loading a
 * TCAttributeResponse through _dataLoadHelper. populateView then receives the loaded object, puts
 * every group's attributes into one list and passes both lists to createAdapter. Subclasses can
 * change the protected layout, color and style fields, which safeOnCreate and createAdapter read.
 */
package com.melnofen.android.core.activity_helpers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnofen.android.core.R;
import com.melnofen.android.core.uiwrapper.ViewObjectInterface;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.FireOffIntentUtil;
import com.melnofen.android.core.util.InterModuleConstants;
import com.melnofen.android.core.util.SeparatedListAdapter;
import com.melnofen.shared.util.StringUtil;
import com.melnofen.shared.xml.central.TCAttribute;
import com.melnofen.shared.xml.central.TCAttributeGroup;
import com.melnofen.shared.xml.central.TCAttributeResponse;

import java.util.List;

public abstract class TCAttributeActivity<E extends ViewObjectInterface> extends DataListActivity
{

    /**
     * Loaded once in safeOnCreate and applied to the list only when data arrives in populateView.
     */
    private Drawable _listDivider;
    protected int _backgroundResource = R.color.black;
    protected int _listItemLayout = R.layout.tcattribute_list_item;
    protected int _headerLayout = R.layout.header_layout;
    protected int _loadingSignColor = R.color.white;
    protected boolean _inListStyle = false;

    @Override
    public void safeOnCreate(Bundle savedInstanceState_)
    {
        _listDivider = getResources().getDrawable(R.drawable.list_separator_single_gray_line);
        getListView().setBackgroundResource(_backgroundResource);
        getListView().setSelector(R.drawable.list_separator_transparent);
        // The sign stays until populateView replaces it with the adapter or with the no-results
        // message.
        _dataLoadHelper.displayLoadingSign(this, _loadingSignColor, R.string.loading, _inListStyle);
        _dataLoadHelper.initiateDataLoad(this, TCAttributeResponse.class);
    }

    @Override
    public void safeOnListItemClick(ListView listView_, View listItem_, int position_, long id_)
    {
        // Positions count section header rows too, so the item is type-checked and anything that
        // is not a TCAttribute is ignored.
        Object anObject = listView_.getAdapter().getItem(position_);
        if (anObject instanceof TCAttribute)
        {
            TCAttribute someItem = (TCAttribute) anObject;
            String url = someItem.getUrl();
            // link types: 1 web, 2 email, 3 phone, 4 sms, 5 directory, 6 maps, 9 audio, 10 video
            switch (someItem.getLinkType())
            {
            case TCAttribute.WEB_URL:
                FireOffIntentUtil.openWebUrl(this, url);
                break;
            case TCAttribute.EMAIL:
                FireOffIntentUtil.sendEmail(this, url);
                break;
            case TCAttribute.PHONE:
                FireOffIntentUtil.dialPhone(this, url);
                break;
            case TCAttribute.SMS:
                FireOffIntentUtil.sendSms(this, url);
                break;
            // Directory and maps searches use the attribute's value, not its URL.
            case TCAttribute.DIRECTORY:
                InterModuleConstants.kickToDirectorySearch(this, someItem.getValue(),
                        "action_launched_from_other_module");
                break;
            case TCAttribute.MAPS:
                InterModuleConstants.kickToMapsSearch(this, someItem.getValue());
                break;
            case TCAttribute.AUDIO_URL:
                FireOffIntentUtil.openAudioUrl(this, url);
                break;
            case TCAttribute.VIDEO_URL:
                FireOffIntentUtil.openVideoUrl(this, url);
                break;
            // Any other link type does nothing.
            default:
                break;
            }
        }
    }

    @Override
    protected void populateView(Object data_)
    {
        getListView().setDivider(_listDivider);
        List<TCAttributeGroup> attrGroupList = ((TCAttributeResponse) data_).getAttributeGroups();
        // An empty group list reuses the loading sign to show the no-results text, and no adapter
        // is set.
        if (attrGroupList.isEmpty())
        {
            _dataLoadHelper.displayLoadingSign(this, android.R.color.white, R.string.no_results);
        }
        else
        {
            // Holds every group's attributes in group order; it becomes the base list of the
            // sectioned adapter, while each section gets its own list below.
            List<E> responseList = CollectionUtil.newArrayList();
            for (TCAttributeGroup someAttrGroup : attrGroupList)
            {
                responseList.addAll(someAttrGroup.getAttributes());
            }
            createAdapter(attrGroupList, responseList);
        }
    }

    protected void createAdapter(List<TCAttributeGroup> attrGroupList_, List<E> responseList_)
    {
        SeparatedListAdapter<E> adapter = new SeparatedListAdapter<E>(this, _listItemLayout, responseList_, _headerLayout);
        for (TCAttributeGroup someAttrGroup : attrGroupList_)
        {
            List<E> responseList = CollectionUtil.newArrayList();
            responseList.addAll(someAttrGroup.getAttributes());
            // A group with an empty name is titled with a single space so its section still gets a
            // header row.
            String sectionTitle = StringUtil.isEmpty(someAttrGroup.getName()) ? " " : someAttrGroup.getName();
            adapter.addSection(sectionTitle, new ArrayAdapter<E>(this, _listItemLayout, responseList));

        }
        setListAdapter(adapter);
        // Enables typing to filter the list once the adapter is in place.
        getListView().setTextFilterEnabled(true);
    }

}
