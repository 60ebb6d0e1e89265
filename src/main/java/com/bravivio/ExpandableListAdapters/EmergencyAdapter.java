/*
 * Feeds an expandable list from a list of companies and a map from each company to its contacts. A
 * group position indexes the list, and that list element is the key into the map for the group's
 * children. Group rows show the company name, and child rows show the contact's name and bracketed
 * mobile number. Tapping a child starts a phone call. Ids are plain positions and hasStableIds is
 * false, so the list does not rely on ids surviving data changes.
 */
package com.bravivio.ExpandableListAdapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bravivio.Models.EmergencyContacts;
import com.bravivio.Models.EmergencyData;
import com.bravivio.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Emergency contacts grouped by company: the companies are the groups, their contacts the
 * children. Tapping a contact calls its mobile number, as ContactNumberAdapter does.
 */
public class EmergencyAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<EmergencyData> list;
    /**
     * Keyed by the same objects held in list, so lookups depend on EmergencyData's equals and
     * hashCode. A group with no matching key counts as having no children.
     */
    private final HashMap<EmergencyData, ArrayList<EmergencyContacts>> map;
    private final LayoutInflater inflater;

    public EmergencyAdapter(Context context, ArrayList<EmergencyData> list, HashMap<EmergencyData, ArrayList<EmergencyContacts>> map) {
        this.context = context;
        this.list = list;
        this.map = map;
        // Created once here and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A company sent without contacts has a null list.
        ArrayList<EmergencyContacts> contacts = map.get(list.get(groupPosition));
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The widget asks only for child positions below getChildrenCount. That count is zero for
        // a company without a contact list, so this lookup is reached only when the list exists.
        return map.get(list.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout and only its text is rebound, so every bound
        // field must be set on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.emergency_group_lay, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.company_name)).setText(list.get(groupPosition).getCompany_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contactdetails, parent, false);
        }
        // Final so the click listener below captures this binding's contact. A recycled row gets a
        // new listener on each bind, which replaces the previous one.
        final EmergencyContacts contact = (EmergencyContacts) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(contact.getName());
        ((TextView) convertView.findViewById(R.id.contactnumber)).setText("( " + contact.getMobile() + " )");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // NEW_TASK lets the call start from a context that may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A mobile value of 12345 gives the data "tel:12345".
                intent.setData(Uri.parse("tel:" + contact.getMobile()));
                // Without the CALL_PHONE permission the tap does nothing.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
