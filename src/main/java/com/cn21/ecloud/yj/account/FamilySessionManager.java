/*
 * Tracks the family-side Session together with the last non-empty access token taken from it,
 * bundled in a serializable SessionCache that is written to a private app file. The singleton
 * loads that cache at construction and falls back to an empty one when the file is missing or
 * unreadable. setSession persists only when the session reference changes. clearAll drops the
 * cache, the family and the folder state, and deletes the file. The family, families and
 * currentFolder fields live only in memory and are never saved.
 */
package com.cn21.ecloud.yj.account;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.bean.Folder;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.bean.Family;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class FamilySessionManager {
    private Family family;
    private ArrayList<Family> families;
    private Folder currentFolder;

    private SessionCache sessionCache;

    private static FamilySessionManager INSTANCE = new FamilySessionManager();

    public static FamilySessionManager getInstance() {
        return INSTANCE;
    }

    private FamilySessionManager() {
        SessionCache cache = loadSession();
        if (null != cache) {
            sessionCache = cache;
        } else {
            sessionCache = new SessionCache();
        }
    }

    /**
     * Recreates the cache lazily because clearAll sets it to null, so callers after clearAll get
     * an empty cache rather than a NullPointerException.
     */
    private SessionCache getSessionCache() {
        if (sessionCache == null) {
            sessionCache = new SessionCache();
        }
        return sessionCache;
    }

    public final void setSession(Session session) {
        // Called for its side effect of making sessionCache non-null before the field is read
        // directly.
        getSessionCache();
        if (sessionCache.session != session) {
            sessionCache.session = session;

            // Passing null while a session is stored throws NullPointerException here.
            String accessToken = session.geteAccessToken();
            // An empty token keeps the previous accessToken, so the cache may hold a token from an
            // earlier session.
            if (!TextUtils.isEmpty(accessToken)) {
                sessionCache.accessToken = accessToken;
            }

            saveSession(sessionCache);
        }
    }

    /**
     * The stored session, or null when there is none.
     */
    public final Session getSession() {
        return getSessionCache().session;
    }

    public final String getRemarkName() {
        // Returns an empty string rather than null when no family is set.
        return null != family?family.remarkName:"";
    }

    public final void clearFolders() {
        families = null;
        currentFolder = null;
    }

    public final void clearAll() {
        family = null;
        sessionCache = null;
        clearFolders();
        // Passing null makes saveSession delete the stored file.
        saveSession(null);
    }




    private void saveSession(SessionCache cache) {
        Context context = ApplicationEx.instance;
        // Without an application context nothing is written or deleted.
        if (null != context) {
            if (null != cache) {
                ObjectOutputStream oos = null;
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(context.openFileOutput("last_family_session.obj", Context.MODE_PRIVATE));
                    oos = new ObjectOutputStream(bos);
                    oos.writeObject(cache);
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
                context.deleteFile("last_family_session.obj");
            }
        }
    }

    private SessionCache loadSession() {
        Context context = ApplicationEx.instance;

        ObjectInputStream ois = null;
        SessionCache session = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(context.openFileInput("last_family_session.obj"));
            ois = new ObjectInputStream(bis);
            session = (SessionCache) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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

    private static class SessionCache implements Serializable {
        public Session session;
        public String accessToken;
    }
}
