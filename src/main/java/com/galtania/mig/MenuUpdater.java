/*
 * Sets up the toolbar menu for the tab at index, driven by that tab's type string. Each block
 * below sets the visibility, and sometimes the title, of one group of items for every type. Only
 * action_scroll and setMenuItemsVisible are written twice, and the last write wins. Any exception,
 * such as an out-of-range index or a menu that does not exist yet, is swallowed and leaves the
 * menu partly updated.
 */
package com.galtania.mig;

class MenuUpdater implements Runnable {
    final MyActivity activity;
    final int index;

    MenuUpdater(MyActivity activity, int index) {
        this.activity = activity; this.index = index;
    }

    public void run() {
        try {
            String type = ((SuperAwesomeCardFragment) this.activity.pagerAdapter.fragments.get(this.index)).getType();
            // Types 1 and 2 hide the close and scroll items; every other type shows them and gets
            // a close title below.
            if(type.equals("1") || type.equals("2")) {
                this.activity.optionsMenu.findItem(R.id.action_test).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_scroll).setVisible(false);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_test).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_scroll).setVisible(true);
                // The close item's title names the action for group chats, rooms, private chats
                // and browsers; other types keep whatever title was set before.
                if(type.equals("5")) {
                    this.activity.optionsMenu.findItem(R.id.action_test).setTitle("Leave Group Chat");
                }

                if(type.equals("4")) {
                    this.activity.optionsMenu.findItem(R.id.action_test).setTitle("Leave Room");
                }

                if(type.equals("3")) {
                    this.activity.optionsMenu.findItem(R.id.action_test).setTitle("Close Chat");
                }

                if(type.equals("6")) {
                    this.activity.optionsMenu.findItem(R.id.action_test).setTitle("Close Browser");
                }

                // Browser tabs had scroll made visible above; this hides it again, so they get
                // close but no scroll.
                if(type.equals("6")) {
                    this.activity.optionsMenu.findItem(R.id.action_scroll).setVisible(false);
                }

                // action_gc invites in group chats and creates a group from private chats, and it
                // is shown only for those two types further down.
                if(type.equals("5")) {
                    this.activity.optionsMenu.findItem(R.id.action_gc).setTitle("Invite User");
                }

                if(type.equals("3")) {
                    this.activity.optionsMenu.findItem(R.id.action_gc).setTitle("Create Group Chat");
                }
            }

            // Join and room search appear only on type 2 tabs.
            if(type.equals("2")) {
                this.activity.optionsMenu.findItem(R.id.action_join).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_searchroom).setVisible(true);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_join).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_searchroom).setVisible(false);
            }

            // Back, forward and reload act on the tab's webview, so only type 6 shows them.
            if(type.equals("6")) {
                this.activity.optionsMenu.findItem(R.id.action_back).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_forward).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_reload).setVisible(true);
                this.activity.setMenuItemsVisible(true);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_back).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_forward).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_reload).setVisible(false);
                this.activity.setMenuItemsVisible(false);
            }

            // This runs after the call above, so setMenuItemsVisible ends true for types 1 and 6
            // and false for all others; e.g. type 1 gets false, then true.
            if(type.equals("1") || type.equals("6")) {
                this.activity.setMenuItemsVisible(true);
            } else {
                this.activity.setMenuItemsVisible(false);
            }

            if(!type.equals("3") && !type.equals("5")) {
                this.activity.optionsMenu.findItem(R.id.action_gc).setVisible(false);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_gc).setVisible(true);
            }

            // The three toggles item1 to item3, which OptionsMenuHandler maps to bot,
            // mentions-only and rest-after-reply, show only for types 3, 4 and 5.
            if(!type.equals("3") && !type.equals("4") && !type.equals("5")) {
                this.activity.optionsMenu.findItem(R.id.item1).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.item2).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.item3).setVisible(false);
            } else {
                this.activity.optionsMenu.findItem(R.id.item1).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.item2).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.item3).setVisible(true);
            }

            // Profile, block, credit transfer and owned rooms use the tab's name as a username, so
            // only private chats (type 3) show them.
            if(type.equals("3")) {
                this.activity.optionsMenu.findItem(R.id.action_profile).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_block).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_transferuser).setVisible(true);
                this.activity.optionsMenu.findItem(R.id.action_chatrooms).setVisible(true);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_profile).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_block).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_transferuser).setVisible(false);
                this.activity.optionsMenu.findItem(R.id.action_chatrooms).setVisible(false);
            }

            // The room profile item appears only on room tabs (type 4).
            if(type.equals("4")) {
                this.activity.optionsMenu.findItem(R.id.action_roomprofile).setVisible(true);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_roomprofile).setVisible(false);
            }

            // Spy appears on type 2 and type 4 tabs.
            if(!type.equals("2") && !type.equals("4")) {
                this.activity.optionsMenu.findItem(R.id.action_spyroom).setVisible(false);
            } else {
                this.activity.optionsMenu.findItem(R.id.action_spyroom).setVisible(true);
            }
        } catch (Exception e) {
        }

    }
}
