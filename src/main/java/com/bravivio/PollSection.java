package com.bravivio;

/**
 * Drawer entry 18, the poll section. No poll call or model exists, so it is the drawer screen
 * with its title.
 */
public class PollSection extends DrawerScreen {

    @Override
    protected int layout() {
        return R.layout.activity_poll_section;
    }
}
