/*
 * Describes one camera connection: identity, credentials, addresses and ports, link and device
 * type codes, relay and TCP server settings, and key and IV bytes. It is Serializable, and
 * MediaFetchFactory reads its link type to pick a fetcher. Fields are filled through the
 * constructors, the setters or copy. Defaults are status 0, channelId 1, and zeros, nulls or false
 * elsewhere.
 */
package com.selvenex.ipcam;

import java.io.Serializable;

public class VideoInfo implements Serializable {

	/**
	 * Kept at 1 so a serialized form is not rejected for a class-version mismatch when fields
	 * change; fields absent from the stream read back as defaults.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private String title;

	private String type;

	private String ip;

	private int port;

	private String ddnsname;

	private String ddnsServer;

	private int status = 0;

	private int deviceTypeId;

	private int factoryTypeId;

	private int linkTypeId;

	private String username;

	private String password;

	private String stun = null;

	private String turn = null;

	/**
	 * Defaults to 1, not 0, and no constructor changes it; only setChannelId does.
	 */
	private int channelId = 1;

	private String homeinfo;

	private int webPort;

	private int rtmpPort;

	private boolean blocalconnect = false;// 是否局域网连接

	public VideoInfo() {

	}

	public VideoInfo(String ddnsServer, String ddnsname, String username,
			String password) {
		linkTypeId = 2;
		this.ddnsServer = ddnsServer;
		this.ddnsname = ddnsname;
		this.username = username;
		this.password = password;
	}

	/**
	 * Leaves ddnsname and ddnsServer null, so this form carries a direct ip and port with whatever
	 * link type the caller passes.
	 */
	public VideoInfo(String title, String username, String password,
			String ip, int port, int webPort, int rtmpPort, int factoryTypeId,int linkTypeId) {
		this.title = title;
		this.username = username;
		this.password = password;
		this.ip = ip;
		this.port = port;
		this.webPort = webPort;
		this.rtmpPort = rtmpPort;
		this.factoryTypeId = factoryTypeId;
		this.linkTypeId = linkTypeId;
	}

	/**
	 * Sets every field except type, stun, turn, channelId and the TCP, distribute, key, IV,
	 * decoder and local-connection fields, which keep their defaults; ddnsServer is stored without
	 * the prefix check.
	 */
	public VideoInfo(String ddnsname, String title, String username,
			String password, String ip, int port, int status, int id,
			String homeinfo, int webPort, int rtmpPort, int deviceTypeId,
			int factoryTypeId,int linkTypeId,String ddnsServer) {
		this.ddnsname = ddnsname;
		this.title = title;
		this.username = username;
		this.password = password;
		this.ip = ip;
		this.port = port;
		this.status = status;
		this.id = id;
		this.homeinfo = homeinfo;
		this.webPort = webPort;
		this.rtmpPort = rtmpPort;
		this.deviceTypeId = deviceTypeId;
		this.factoryTypeId = factoryTypeId;
		this.linkTypeId = linkTypeId;
		this.ddnsServer = ddnsServer;
	}

	/**
	 * Copies only credentials, addresses, ports, status, type codes and ddnsServer. Id, title,
	 * type, ddnsname, homeinfo, stun, turn, channelId, the local-connect flag, TCP settings, the
	 * distribute flag, key, IV and decoder type keep this object's values. A null argument leaves
	 * the object unchanged.
	 */
	public void copy(VideoInfo info) {
		if (info == null) return;
		this.username = info.username;
		this.password = info.password;
		this.ip = info.ip;
		this.port = info.port;
		this.status = info.status;
		this.webPort = info.webPort;
		this.rtmpPort = info.rtmpPort;
		this.deviceTypeId = info.deviceTypeId;
		this.factoryTypeId = info.factoryTypeId;
		this.linkTypeId = info.linkTypeId;
		this.ddnsServer = info.ddnsServer;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDdnsname() {
		return ddnsname;
	}

	public void setDdnsname(String ddnsname) {
		this.ddnsname = ddnsname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHomeinfo() {
		return homeinfo;
	}

	public void setHomeinfo(String homeinfo) {
		this.homeinfo = homeinfo;
	}

	public int getWebPort() {
		return webPort;
	}

	public void setWebPort(int webPort) {
		this.webPort = webPort;
	}

	public int getRtmpPort() {
		return rtmpPort;
	}

	public void setRtmpPort(int rtmpPort) {
		this.rtmpPort = rtmpPort;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getFactoryTypeId() {
		return factoryTypeId;
	}

	public void setFactoryTypeId(int factoryTypeId) {
		this.factoryTypeId = factoryTypeId;
	}

	public int getLinkTypeId() {
		return linkTypeId;
	}

	public void setLinkTypeId(int linkTypeId) {
		this.linkTypeId = linkTypeId;
	}

	public int getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(int deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStun() {
		return stun;
	}

	public String getTurn() {
		return turn;
	}

	public String getDdnsServer() {
		return ddnsServer;
	}

	public void setStun(String stun) {
		this.stun = stun;
	}

	public void setTurn(String turn) {
		this.turn = turn;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/**
	 * Returns the blocalconnect flag under a different name; setConnectMode writes the same flag.
	 */
	public boolean getConnectMode() {
		return blocalconnect;
	}

	public void setConnectMode(boolean mode) {
		this.blocalconnect = mode;
	}

	public void setDdnsServer(String ddnsServer) {
		if (!ddnsServer.startsWith("http://")
				&& !ddnsServer.startsWith("https://")) {
			this.ddnsServer = "http://" + ddnsServer;
		} else {
			this.ddnsServer = ddnsServer;
		}
	}
	private int tcpPort;
	private String tcpServer = null;
	public int getTcpPort() {
		return tcpPort;
	}
	public void setTcpPort(int port) {
		this.tcpPort = port;
	}
	public String getTcpServer() {
		return tcpServer;
	}
	public void setTcpServer(String server) {
		this.tcpServer = server;
	}
	private boolean bDistributeType = false;
	public boolean GetDistributeType() {
		return bDistributeType;
	}
	public void SetDistributeType(boolean type) {
		this.bDistributeType = type;
	}
	/**
	 * The key and IV arrays are stored and returned by reference, so later changes to the caller's
	 * array show up here; both are null until set.
	 */
	private byte[] mKey = null;
	private byte[] mIV = null;
	public byte[] getEncryptKey() {
		return mKey;
	}
	public void setEncryptKey(byte[] key) {
		mKey = key;
	}
	public byte[] getEncryptIV() {
		return mIV;
	}
	public void setEncryptIV(byte[] iv) {
		mIV = iv;
	}
	private int decoderType = 0;
	public int getDecoderType() {
		return decoderType;
	}
	public void setDecoderType(int type) {
		decoderType = type;
	}
}
