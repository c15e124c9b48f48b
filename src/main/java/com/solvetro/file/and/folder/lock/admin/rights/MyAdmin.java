/*
 * Device admin receiver that overrides nothing, so every admin callback keeps
 * DeviceAdminReceiver's default behaviour.
 */
package com.solvetro.file.and.folder.lock.admin.rights;

import android.app.admin.DeviceAdminReceiver;

public class MyAdmin extends DeviceAdminReceiver {

}
