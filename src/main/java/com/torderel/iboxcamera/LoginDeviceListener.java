/*
 * Handles taps in the saved-login history list: selecting an entry fills the form from it, and
 * removing one deletes it from storage and from the list.
 */
package com.torderel.iboxcamera;

import com.torderel.iboxcamera.adapter.LoginActionListener;
import com.torderel.iboxcamera.db.dao.LoginUserDao;

class LoginDeviceListener implements LoginActionListener {
    LoginDeviceListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove(int position) {
        // The stored user is deleted before the list entry is removed, because its id is read from
        // that entry. Afterwards the form is refilled from entry 0 and the popup is closed.
        LoginUserDao.getInstance().deleteUser(activity, activity.loginHistory.get(position).getUserId());
        activity.loginHistory.remove(position);
        activity.fillFromHistory(0);
        activity.historyAdapter.setItems(activity.loginHistory);
        activity.historyPopup.dismiss();
    }

    @Override
    public void onItemClick(int position) {
        activity.fillFromHistory(position);
    }

    final LoginActivity activity;
}
