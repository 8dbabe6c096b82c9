/*
 * Picks one storage root per process and builds a fixed directory tree under it. getInstance
 * lazily builds the single instance; the constructor runs initRootPath and then createDirs. Every
 * getter returns rootPath, then "/com.cn21.yj/", then a fixed suffix. The root is chosen from
 * primary external storage, then volumes listed by StorageManager through reflection, then the app
 * cache directory. Any candidate under 1 MiB free is rejected, and the choice is never
 * re-evaluated afterwards.
 */
package com.cn21.ecloud.yj.support;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.cn21.ecloud.yj.util.account.ReflectUtil;
import com.cn21.ecloud.yj.base.ApplicationEx;

import java.io.File;

/*
 *	Resolves the app's root path: primary external storage first,
 *	then mounted storage volumes, and the cache dir as the last resort.
 */
public class PathManager
{
    /**
     * An empty string marks a rejected candidate; initRootPath treats null and empty alike.
     */
    private String rootPath = null;
    /**
     * Holds one of the Environment MEDIA_* strings and defaults to MEDIA_REMOVED.
     */
    private String volumeState = null;
    /**
     * True only when rootPath fell back to the app cache directory.
     */
    private boolean usingCacheDir = false;

    private static volatile PathManager instance = null;

    private static final Object lock = new Object();

    /**
     * The root must be resolved before createDirs, which derives every directory from getAppRoot.
     */
    private PathManager()
    {
        initRootPath();
        createDirs();
    }

    /**
     * The volatile field and the second null check inside the lock mean concurrent first callers
     * build only one instance and never see a partly constructed one.
     */
    public static PathManager getInstance()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                    instance = new PathManager();
            }
        }
        return instance;
    }

    private void initRootPath()
    {
        rootPath = null;
        //先判断常用路径
        if (isStorageMounted())
        {
            volumeState = Environment.MEDIA_MOUNTED;
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // 判断目录空间是否合法
            if (isLowSpace())
            {
                // Clearing the root marks external storage as rejected, so the volume scan below
                // runs.
                rootPath = "";
            }
        }

        try
        {
            int sdk = android.os.Build.VERSION.SDK_INT;
            if (TextUtils.isEmpty(rootPath) && sdk >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
            	StorageManager sm = (StorageManager) ApplicationEx.instance.getSystemService(Context.STORAGE_SERVICE );
                if (sm != null)
                {
                	// getVolumeList and getVolumeState are called by reflection. Any failure,
                	// including a null array, is caught below and leads to the cache-dir fallback.
                	Object[] storagevolumes = (Object[]) ReflectUtil.invokeMethod(sm, "getVolumeList", null);
                    StorageVolume unremoveableStorageVolume = null;
                    // The first removable volume that is mounted and has space wins and ends the
                    // loop. Non-removable volumes are only remembered, and only the last one seen
                    // is tried afterwards.
                    for(Object vl : storagevolumes)
                    {
                    	StorageVolume vol = new StorageVolume(vl);
						if(vol.isRemovable())
						{
							if (vol != null)
	                        {
	                            String rP = vol.getPath();
	                            System.out.println("removeable storageVolume path : " + rP);
	                            String storageVolumeState = (String)ReflectUtil.invokeMethod(sm, "getVolumeState", new Object[]{rP});
	                            System.out.println("removeable storageVolume path state : " + storageVolumeState.toString());
	                            // volumeState is updated for every removable volume checked, even
	                            // one that is then rejected. States other than these three leave
	                            // it unchanged.
	                            if (storageVolumeState.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
	                                volumeState = Environment.MEDIA_MOUNTED;
	                            else if (storageVolumeState.equalsIgnoreCase(Environment.MEDIA_SHARED))
	                                volumeState = Environment.MEDIA_SHARED;
	                            else if (storageVolumeState.equalsIgnoreCase(Environment.MEDIA_REMOVED))
	                                volumeState = Environment.MEDIA_REMOVED;
	
	                            if (rP != null && storageVolumeState != null && storageVolumeState.equals(Environment.MEDIA_MOUNTED))
	                            {
	                                // rootPath must be set before isLowSpace, which reads the
	                                // field rather than a parameter. A rejected volume is cleared
	                                // back to empty and the loop continues.
	                                rootPath = rP;
	                                // 判断目录空间是否合法
	                                if (isLowSpace())
	                                {
	                                    rootPath = "";
	                                }
	                                else
	                                    break;
	                            }
	                        }
						}else{
							unremoveableStorageVolume = vol;
						}
                    }
                    // Reached only when no removable volume was accepted; the same mounted and
                    // free-space checks apply.
                    if (unremoveableStorageVolume != null && TextUtils.isEmpty(rootPath))
                    {
                        String rP = unremoveableStorageVolume.getPath();
                        System.out.println("unremoveable storageVolume path : " + rP);
                        String storageVolumeState = (String)ReflectUtil.invokeMethod(sm, "getVolumeState", new Object[]{rP});
                        System.out.println("unremoveable storageVolume path : " + storageVolumeState.toString());
                        if (storageVolumeState.equalsIgnoreCase(Environment.MEDIA_MOUNTED))
                            volumeState = Environment.MEDIA_MOUNTED;
                        else if (storageVolumeState.equalsIgnoreCase(Environment.MEDIA_SHARED))
                            volumeState = Environment.MEDIA_SHARED;
                        else if (storageVolumeState.equalsIgnoreCase(Environment.MEDIA_REMOVED))
                            volumeState = Environment.MEDIA_REMOVED;

                        if (rP != null && storageVolumeState != null && storageVolumeState.equals(Environment.MEDIA_MOUNTED))
                        {
                            rootPath = rP;
                            // 判断目录空间是否合法
                            if (isLowSpace())
                            {
                                rootPath = "";
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // The final fallback is the app cache directory, whose state is reported as MEDIA_REMOVED
        // whatever the real one is.
        if (TextUtils.isEmpty(rootPath))// use the cache dir
        {
            rootPath = ApplicationEx.instance.getCacheDir().getAbsolutePath();
            AppLog.d("ECloudPathManager", " getCacheDir " + rootPath);
            volumeState = Environment.MEDIA_REMOVED;
            usingCacheDir = true;
        }
        if (TextUtils.isEmpty(volumeState))
        {
            volumeState = Environment.MEDIA_REMOVED;
        }
        
        AppLog.i("ECloudPathManager", "storageVolumeState : " + volumeState);
        AppLog.i("ECloudPathManager", "RootPath : " + getRootPath() + " with it's space is "
                + getAvailableSize(rootPath) + " byte");
    }
    
    private final static long M = 1024L * 1024L;
    /**
     * Low means under 1 MiB free. 524288 bytes gives 0 M and is rejected, while 3145728 bytes
     * gives 3 M and is kept. An empty path counts as not low.
     */
    private boolean isLowSpace(){
    	String path = rootPath;
    	if(TextUtils.isEmpty(path)){
    		return false;
    	}
    	long fSize = getAvailableSize(path);
    	int mSize = (int) (fSize / M);
    	AppLog.i("ECloudPathManager", path + "'s space is " + mSize + " M");
    	return mSize <= 0;
    }
    
    
    /**
     * Free bytes are block size times available blocks, e.g. 4096 × 1000 = 4096000. The long
     * getters are used from API 18 and the int ones before that.
     */
    public static long getAvailableSize(String path) {
    	StatFs fs = new StatFs(path);
    	long bsize = 0;
    	long block = 0;
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
    		bsize = fs.getBlockSizeLong();
    		block = fs.getAvailableBlocksLong();
    	}else {
    		bsize = fs.getBlockSize();
    		block = fs.getAvailableBlocks();
    	}
        return bsize * block;
    }

    public String getRootPath()
    {
        if (rootPath == null)
        {
            AppLog.e("ECloudPathManager", "rootPath is null ");
        }

        return rootPath;
    }

    public String getAppRoot()
    {
        // Every directory getter builds on this, e.g. root /sdcard gives
        // /sdcard/com.cn21.yj/file/logs/ for getLogDir. Each result ends with a slash, which
        // AppLog relies on when appending file names.
        return getRootPath() + "/com.cn21.yj/";
    }

    public String getCollectDir()
    {
        return getAppRoot() + "collect/";
    }

    public String getTempDir()
    {
        return getAppRoot() + "txtemp/";
    }

    public String getDownloadFinishedDir()
    {
        return getAppRoot() + "file/download/finished/";
    }

    public String getDownloadUnfinishedDir()
    {
        return getAppRoot() + "file/download/unfinished/";
    }

    public String getUploadFinishedDir()
    {
        return getAppRoot() + "file/upload/finished/";
    }

    public String getUploadUnfinishedDir()
    {
        return getAppRoot() + "file/upload/unfinished/";
    }

    public String getMusicCacheDir()
    {
        return getAppRoot() + "file/cache/music/";
    }

    public String getImagesCacheDir()
    {
        return getAppRoot() + "file/cache/images/";
    }

    public String getContactsDir()
    {
        return getAppRoot() + "file/contacts/";
    }
    
    public String getLogDir()
    {
        return getAppRoot() + "file/logs/";
    }
    
    public String getCrashDir()
    {
        return getAppRoot() + "file/crash/";
    }
    
    public String getTmpDir()
    {
        return getAppRoot() + "file/tmps/";
    }
    

    /**
     * Only the primary external storage is checked, and a read-only mount does not count as
     * mounted.
     */
    private boolean isStorageMounted()
    {
        String status = Environment.getExternalStorageState();

        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * mkdirs creates missing parents, so the call order does not matter. Its results are ignored,
     * so a directory that could not be created is only noticed when something writes there.
     */
    private void createDirs()
    {
        File folder = new File(getAppRoot());
        if (!folder.exists())
            folder.mkdirs();
        
        folder = new File(getCollectDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getTempDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getDownloadFinishedDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getDownloadUnfinishedDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getUploadFinishedDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getUploadUnfinishedDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getMusicCacheDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getImagesCacheDir());
        if (!folder.exists())
            folder.mkdirs();
        folder = new File(getContactsDir());
        if (!folder.exists())
            folder.mkdirs();
        
        folder = new File(getLogDir());
        if(!folder.exists()){
        	folder.mkdirs();
        }
        folder = new File(getCrashDir());
        if(!folder.exists()){
        	folder.mkdirs();
        }
        
        folder = new File(getTmpDir());
        if(!folder.exists()){
        	folder.mkdirs();
        }
    }


}
