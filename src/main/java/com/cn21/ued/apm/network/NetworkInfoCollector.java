/*
 * Gathers a snapshot of the device's network state into one NetworkInfoData that the collector
 * keeps and reuses across calls. getNetworkData drives collectConnectivity, which clears the
 * address list and then fills it in a fixed order. It first adds the addresses of every
 * non-loopback interface. Only when WiFi is connected does it add the WiFi IP as a fallback and
 * take the DHCP details. Last, on API 23 and later, it reads the active network's link properties
 * and, for Ethernet, the HTTP proxy. The DHCP wrapper and link properties are kept in fields and
 * read back through their getters after a run.
 */
package com.cn21.ued.apm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.cn21.ued.apm.probe.BaseCollector;
import com.cn21.ued.apm.info.DhcpInfoWrapper;
import com.cn21.ued.apm.result.NetworkInfoData;
import com.cn21.ued.apm.util.NetUtils;
import com.cn21.ued.apm.util.log.Logger;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each call to getNetworkData refreshes the same result object, so a caller holding an earlier
 * reference sees it change.
 */
public class NetworkInfoCollector extends BaseCollector {

  private Context context;

  /**
   * Created on the first run and then kept; it stays null if the connectivity service was
   * unavailable on that first run.
   */
  private NetworkInfoData result;

  /**
   * Set only when WiFi is connected and the WiFi manager reports DHCP info; otherwise it keeps
   * whatever an earlier run left, or null.
   */
  private DhcpInfoWrapper dhcpInfo;

  /**
   * Refreshed on each run on API 23 and later, where it can become null if the active network has
   * no link properties.
   */
  private LinkProperties linkProperties;

  public NetworkInfoCollector(Context context) {
    this.context = context;
  }

  /**
   * Exceptions and errors from any step are logged and swallowed, so the caller gets whatever was
   * filled in before the failure.
   */
  private void collectConnectivity() {
    try {
      ConnectivityManager cm = (ConnectivityManager)
          context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (cm == null) {
        return;
      }

      // Looked up before the collection steps so that the WiFi step can be gated on its connected
      // state.
      NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      // 采集结果到达本地载体中
      if (result == null) {
        result = new NetworkInfoData();
        if (result.ipAddresses == null) {
          result.ipAddresses = new ArrayList<>();
        }
      }

      // The same list is reused between runs, so it is cleared here to keep addresses from an
      // earlier call from piling up.
      result.ipAddresses.clear();

      // InetAddress collection
      collectInetAddresses();

      // WiFi 信息采集(只采集已连接WiFi下面的数据)
      if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
        collectWifi();
      }

      // LinkProperties collection
      collectLinkProperties(cm);

      Logger.debug("uxSDK", "" + result.toString());
    } catch (Exception ex) {
      Logger.error("uxSDK", Logger.getStackTraceString(ex));
    } catch (Throwable th) {
      Logger.error("uxSDK", Logger.getStackTraceString(th));
    }
  }

  /**
   * Relies on result already having been created by collectConnectivity.
   */
  private void collectWifi() {
    WifiManager wm = (WifiManager) context.getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    if (wm == null) {
      return;
    }

    // WiFi IP 地址
    if (result.ipAddresses.isEmpty()) {
      WifiInfo wifiInfo = wm.getConnectionInfo();
      if (wifiInfo != null) {
        String wifiIpStr = NetUtils.intToIp(wifiInfo.getIpAddress());
        result.ipAddresses.add(wifiIpStr);
        Logger.debug("uxSDK", "WiFi_IP --> " + wifiIpStr);
      }
    }

    // 下发信息
    DhcpInfo dhcp = wm.getDhcpInfo();
    if (dhcp != null) {
      dhcpInfo = new DhcpInfoWrapper(dhcp);
      Logger.debug("uxSDK", dhcpInfo.toString());
    }
  }

  /**
   * Below API 23 nothing happens here, and linkProperties keeps its previous value.
   */
  private void collectLinkProperties(ConnectivityManager cm) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      /* 当前链接类型 */
      NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
      /* LinkProperties */
      Network activeNetwork = cm.getActiveNetwork();
      linkProperties = cm.getLinkProperties(activeNetwork);
      if (linkProperties == null) {
        return;
      }

      // The proxy is recorded only for Ethernet; for any other network type result.httpProxy is
      // left untouched.
      if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
        ProxyInfo proxyInfo = linkProperties.getHttpProxy();
        if (proxyInfo != null) {
          result.httpProxy = proxyInfo.getHost() + ":" + proxyInfo.getPort();
        }
      }
      // Interface name
      Logger.debug("uxSDK", "interfaceName --> " + linkProperties.getInterfaceName());
      // LinkAddress
      Logger.debug("uxSDK", "linkAddresses --> " + linkProperties.getLinkAddresses().toString());
      // DNS
      Logger.debug("uxSDK", "dnsServers --> " + linkProperties.getDnsServers().toString());
      // Route
      Logger.debug("uxSDK", "routes --> " + linkProperties.getRoutes().toString());
      // LinkProperties
      Logger.debug("uxSDK", "" + linkProperties.toString());
    }
  }

  /**
   * Both IPv4 and IPv6 addresses are kept, so one interface can add several strings; for example,
   * an interface with one IPv4 and one IPv6 address adds two entries.
   */
  private void collectInetAddresses() {
    try {
      List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
        for (InetAddress addr : addrs) {
          if (!addr.isLoopbackAddress()) {
            if (addr instanceof Inet4Address || addr instanceof Inet6Address) {
              Logger.debug("uxSDK", "inetAddress --> " + addr.toString());
              String sAddr = addr.getHostAddress();
              result.ipAddresses.add(sAddr);
              Logger.debug("uxSDK", "");
            }
          }
        }
      }
    } catch (SocketException e) {
      Logger.error("uxSDK", Logger.getStackTraceString(e));
    } catch (Exception ex) {
      Logger.error("uxSDK", Logger.getStackTraceString(ex));
    } catch (Throwable th) {
      Logger.error("uxSDK", Logger.getStackTraceString(th));
    }
  }

  /**
   * Runs a full collection synchronously on the calling thread and returns the shared result,
   * which is null if no ConnectivityManager was available on the first run.
   */
  public NetworkInfoData getNetworkData() {
    collectConnectivity();
    return result;
  }

  /**
   * Filled only after getNetworkData has run while WiFi was connected.
   */
  public DhcpInfoWrapper getDhcpInfo() {
    return dhcpInfo;
  }

  public LinkProperties getLinkProperties() {
    return linkProperties;
  }

}
