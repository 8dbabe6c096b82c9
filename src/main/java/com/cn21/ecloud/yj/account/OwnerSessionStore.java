/*
 * Keeps the owner's CloudSession in memory and saves it by Java serialization to its own private
 * app file, separate from the one EcloudSessionStore uses, loading it once when the singleton is
 * built. A new session reference overwrites the file, null deletes it, and the same reference is
 * ignored. Any error while reading or writing is printed and swallowed, so an unreadable file
 * leaves the session null.
 */
package com.cn21.ecloud.yj.account;

import android.content.Context;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.CloudSession;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class OwnerSessionStore {
    private CloudSession session;

    private static OwnerSessionStore INSTANCE = new OwnerSessionStore();

    public static OwnerSessionStore getInstance() {
        return INSTANCE;
    }

    /**
     * Runs during static initialization, so ApplicationEx.instance must already exist; otherwise
     * the failure is caught and the session starts null.
     */
    private OwnerSessionStore() {
       session = loadSession();
    }

    public final void setSession(CloudSession session) {
        // Identity check only; a changed session passed again is not written back.
        if (this.session != session) {
            this.session = session;
            saveSession(session);
        }
    }

    private void saveSession(CloudSession session) {
        Context context = ApplicationEx.instance;
        if (null != session) {
            ObjectOutputStream oos = null;
            try {
                BufferedOutputStream bos = new BufferedOutputStream(context.openFileOutput("last_owner_ecloud_session.obj", Context.MODE_PRIVATE));
                oos = new ObjectOutputStream(bos);
                oos.writeObject(session);
                oos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != oos) {
                    try {
                        oos.close();
                    } catch (Exception e) {
                         // ignored
                    }
                }
            }
        } else {
            context.deleteFile("last_owner_ecloud_session.obj");
        }
    }

    private CloudSession loadSession() {
        Context context = ApplicationEx.instance;

        ObjectInputStream ois = null;
        CloudSession session = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(context.openFileInput("last_owner_ecloud_session.obj"));
            ois = new ObjectInputStream(bis);
            session = (CloudSession) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the buffered and file streams beneath it.
            if (null != ois) {
                try {
                    ois.close();
                } catch (Exception e) {
                     // ignored
                }
            }
        }

        return session;
    }
}
