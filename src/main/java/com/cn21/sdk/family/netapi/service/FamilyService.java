package com.cn21.sdk.family.netapi.service;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.VideoPlayUrlAnalysis;
import com.cn21.sdk.family.netapi.bean.ActionRptResult;
import com.cn21.sdk.family.netapi.bean.AdDataBean;
import com.cn21.sdk.family.netapi.bean.AddDynamicLikeResult;
import com.cn21.sdk.family.netapi.bean.AnimeFiles;
import com.cn21.sdk.family.netapi.bean.ApiTestList;
import com.cn21.sdk.family.netapi.bean.BatchTaskStatus;
import com.cn21.sdk.family.netapi.bean.BroadbandInfo;
import com.cn21.sdk.family.netapi.bean.BroadbandList;
import com.cn21.sdk.family.netapi.bean.ConflictTask;
import com.cn21.sdk.family.netapi.bean.ConflictTaskInfo;
import com.cn21.sdk.family.netapi.bean.DeviceBindResult;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.DeviceList;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;
import com.cn21.sdk.family.netapi.bean.DoTaskResult;
import com.cn21.sdk.family.netapi.bean.DynamicItem;
import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.bean.FamilyClientVersionCheck;
import com.cn21.sdk.family.netapi.bean.FamilyDynamic;
import com.cn21.sdk.family.netapi.bean.FamilyDynamicsCount;
import com.cn21.sdk.family.netapi.bean.FamilyList;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;
import com.cn21.sdk.family.netapi.bean.FamilyMessage;
import com.cn21.sdk.family.netapi.bean.FamilySignInfo;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.bean.FlowPackStatusInfo;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.bean.MobileInfo;
import com.cn21.sdk.family.netapi.bean.MsgTagsResult;
import com.cn21.sdk.family.netapi.bean.MsgTaskList;
import com.cn21.sdk.family.netapi.bean.PersonalMessage;
import com.cn21.sdk.family.netapi.bean.PhotoCoverList;
import com.cn21.sdk.family.netapi.bean.PhotoFileList;
import com.cn21.sdk.family.netapi.bean.PhotoTimeStructure;
import com.cn21.sdk.family.netapi.bean.PlayUrlResult;
import com.cn21.sdk.family.netapi.bean.ProvinceList;
import com.cn21.sdk.family.netapi.bean.QosAbility;
import com.cn21.sdk.family.netapi.bean.QosAbilityList;
import com.cn21.sdk.family.netapi.bean.SliceUploadFile;
import com.cn21.sdk.family.netapi.bean.StartQos;
import com.cn21.sdk.family.netapi.bean.SysDicList;
import com.cn21.sdk.family.netapi.bean.TaskInfo;
import com.cn21.sdk.family.netapi.bean.TestSpeedDownloadUrls;
import com.cn21.sdk.family.netapi.bean.TimeStructure;
import com.cn21.sdk.family.netapi.bean.TryQosInfo;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.bean.UserInfo;
import com.cn21.sdk.family.netapi.bean.UserOrder;
import com.cn21.sdk.family.netapi.bean.VideoFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.report.UxNetworkPerformanceListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;

/**
 * Every network method here declares FamilyResponseException, IOException and
 * CancellationException. CancellationException is unchecked, so listing it only documents it. A
 * caller that must not let a cancelled call escape has to catch it explicitly. The few methods
 * that also list ClientProtocolException add no new catch requirement, since that type is a
 * subclass of IOException. An implementation may declare fewer checked exceptions than a method
 * here, but never broader ones.
 */
public interface FamilyService extends BaseService<BasicServiceParams> {

	/**
	 * 将文件保存到个人网盘
	 *
	 * @param familyId
	 * @param fileIds
	 * @param memberId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void saveFileToMember(long familyId, List<Long> fileIds, Long memberId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 分享文件到家庭云
	 *
	 * @param familyId
	 * @param fileIds
	 * @param memberId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void shareFileToFamily(long familyId, List<Long> fileIds, Long memberId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 提交已读
	 * @param familyId
	 * @param excState
	 * @param msgIds
	 * @param readType
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void submitRead(long familyId, int excState, String msgIds, Long readType)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 扩展家庭
	 * @param familyId
	 * @param spaceSize
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void extendFamilySpace(long familyId, String spaceSize)
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 消息下发到达上报
	 * @param msgId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void messageArrive(long msgId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 动态消息到达上报
	 * @param msgId
	 * @throws FamilyResponseException
	 * @throws IOException
	 */
	void dynamicMessageArrive(long msgId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 定制流量包
	 * @param familyId
	 * @param packType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void orderFlowPack(long familyId,int packType)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 查询流量包状态信息
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FlowPackStatusInfo getFlowPackStatus()
			throws FamilyResponseException, IOException, CancellationException;

	 /**
     * 家庭用户签到
     * @return
     * @throws FamilyResponseException
     * @throws ClientProtocolException
     * @throws IOException
     */
	FamilySignInfo exeFamilyUserSign(final long familyId)
			throws FamilyResponseException,IOException, CancellationException;

    /**
     * 查询家庭用户签到信息
     * @return
     * @throws FamilyResponseException
     * @throws ClientProtocolException
     * @throws IOException
     */
	FamilySignInfo getFamilyUserSignInfo()
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 校验客户端版本
	 * @param ver
	 * @param flag		首次登录时，响应体返回的那个flag字段
	 * @param client
	 * @param updateType
	 * @param clientType
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FamilyClientVersionCheck clientVersionCheck(String ver, String flag, String client, String updateType, String clientType,
										Long checkTime, Long famCloudId, String uuid, String targetFolderId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 变更家庭备注名
	 * @param familyId
	 * @param remarkName
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void setFamilyRemarkName(long familyId, String remarkName)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 设置家庭用户备注名
	 * @param userId
	 * @param remarkName
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void setRemarkName(long userId, String remarkName)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 设置默认家庭云
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void setDefaultFamily(long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 用户反馈家庭消息，获取家庭消息体
	 * @param familyId
	 * @param messageId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FamilyMessage queryPushMessage(long familyId, long messageId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 用户主动查询消息
	 * @param pageNum	页码
	 * @param pageSize	每页数量
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	PersonalMessage queryUserMessage(long familyId, Long memberId,long pageNum,long pageSize)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 通过URL跳转接口获取文件下载地址
	 * @param fileId	文件ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	String getFileDownloadUrl(long familyId, long fileId, boolean isThumbnail, String srcClientType) throws FamilyResponseException
			,IOException, CancellationException;

	/**
	 * 设备注册
	 * @param deviceId	设备ID
	 * @param deviceName 设备名称
	 * @param verifyCode 校验码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	@Deprecated
	void bindDevice(long familyId, String deviceId, String deviceName, String verifyCode)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 预注册家庭设备推送并生成注册码接口
	 * @param deviceId	设备ID
	 * @param deviceName 设备名称
	 * @param verifyCode 校验码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DeviceBindResult preBindDevice(long familyId, String deviceId, String deviceName, String verifyCode)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 验证注册码接口
	 * @param familyId
	 * @param deviceInfo 设备信息
	 * @param callBack 绑定结果回调
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void bindDevice(long familyId, DeviceInfo deviceInfo, CallBack<DeviceBindResult> callBack)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 停止设备配置
	 *
	 */
	void stopBindDevice();

	/**
	 * 获取设备绑定状态
	 * @param familyId
	 * @param deviceId	设备ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DeviceBindResult getDeviceBindStatus(long familyId, String deviceId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 用户注销登录接口
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void userLogout()
			throws FamilyResponseException, IOException, CancellationException;
	/**
	 * 设备列表
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DeviceList getDeviceList(long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 设备重命名
	 * @param deviceId	设备ID
	 * @param deviceName 设备名称
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void renameDevice(long familyId, String deviceId, String deviceName)
			throws FamilyResponseException, IOException, CancellationException;


	/**
	 * 注销绑定设备
	 * @param deviceId	设备ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void cancelBindDevice(long familyId, String deviceId)
			throws FamilyResponseException, IOException, CancellationException;


	/**
	 * 设备创建任务
	 * @param deviceId	设备ID
	 * @param taskType	任务类型
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DeviceTaskInfo createDeviceTask(long familyId, String deviceId, Long taskType)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 获取设备任务列表
	 * @param deviceId	设备ID
	 * @param typeList
	 * @param pageNum
	 * @param pageSize
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DeviceTaskList getDeviceTaskList(long familyId, String deviceId, String typeList, Integer pageNum, Integer pageSize)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 更新任务状态
	 * @param deviceId	设备ID
	 * @param taskId	任务ID
	 * @param taskStatus
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void updateDeviceTask(long familyId, String deviceId, long taskId, long taskStatus)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 执行任务
	 * @param taskId	任务ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DoTaskResult doTask(String taskId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 绑定广电宽带
	 * @param userId 用户ID
	 * @param bindNumber 绑定号码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void bindBroadband(String userId,String bindNumber)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 绑定宽带验证接口
	 * @param userId 用户ID
	 * @param bindNumber 绑定号码
	 * @param authCode 验证码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void broadbandAuth(String userId,String bindNumber,String authCode)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 通过宽带号码获取宽带ID
	 * @param broadbandNumber 宽带号码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	BroadbandInfo getBroadBandInfo(String broadbandNumber)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 查询绑定状态
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	BroadbandInfo getBindInfo()
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 查询绑定广电宽带信息接口
	 * @param mobile 手机号
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	BroadbandList getBroadbandByMobile(String mobile)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 判断是否为广电宽带号码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void isGdBroadbandNumber(String mobile)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 判断是否三大运营商手机号码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void isTelcomMobile()
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 根据手机号码获取运营这信息、用户信息等
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	MobileInfo getMobileInfo()
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 进入家庭
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void joinFamily(long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 退出家庭
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void exitFamily(long familyId)
			throws FamilyResponseException, IOException, CancellationException;


	/**
	 * 取消家庭
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void cancelFamily(long familyId)
			throws FamilyResponseException, IOException, CancellationException;


	/**
	 * 创建家庭
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Family createFamily()
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 创建家庭(试用家庭创建正式家庭)
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Family createFormalFamily(String familyName, String password)
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 获取所有家庭列表
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FamilyList getFamilyList()
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	/**
	 * 获取家庭信息
	 * @param familyId 家庭ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Family getFamilyInfo(long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 获取家庭成员信息
	 * @param familyId 家庭ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 */
	FamilyMember getFamilyMemberInfo(long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 获取家庭成员列表
	 * @param familyId 家庭ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws IOException
	 */
	FamilyMemberList getFamilyMemberList(long familyId)
			throws FamilyResponseException, IOException, CancellationException;


	/**
	 * 添加家庭成员
	 * @param familyId 家庭ID
	 * @param phone 添加成员的手机号码
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */

	void addFamilyMember(long familyId, String phone)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 删除家庭成员
	 * @param familyId 家庭ID
	 * @param userId 要删除的成员ID
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void deleteFamilyMember(long familyId, long userId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * 获取当前用户信息
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	UserInfo getUserInfo(long familyId)
			throws FamilyResponseException, IOException, CancellationException;


	/**
	 * 提交上报数据
	 * @param familyId
	 * @param ip
	 * @param port
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	
	Long commonReport(long familyId, String ip, Long port)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 增加家庭点赞接口
	 * @param familyId
	 * @param feedId
	 * @param opType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	AddDynamicLikeResult addLikeToDynamic(long familyId, long feedId, String opType)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 删除家庭动态列表中一条动态
	 * @param familyId
	 * @param feedId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void deleteADynamic(long familyId, long feedId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 删除家庭动态中的文件信息
	 * @param familyId
	 * @param feedId
	 * @param fileIds
	 * @throws FamilyResponseException
	 * @throws IOException
	 */
	void delFamilyDynamicFilesInfo(long familyId, long feedId, List<String> fileIds)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 获取家庭某个动态（类似群聊会话的动态列表）
	 * @param familyId
	 * @param feedId
	 * @param pageNum
	 * @param pageSize
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	DynamicItem getAFamilyDynamic(long familyId, long feedId, int pageNum, int pageSize)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 取得家庭动态列表（如朋友圈，首页动态接口）
	 * @param familyId
	 * @param lastFetchId
	 * @param pageNum
	 * @param pageSize
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FamilyDynamic getFamilyDynamicList(long familyId, long lastFetchId, int pageNum, int pageSize)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 取得家庭云父目录下的所有文件列表
	 * @param familyId 家庭云ID
	 * @param folderId 父目录ID，不传或传0指取根目录
	 * @param pageNum
	 * @param pageSize
	 * @param orderBy
	 * @param fileType
	 * @param isAsc
	 * @param mediaType
	 * @param flag 是否需要取得准备入库的文件标志位
	 * @return ListFiles 
	 */
	ListFiles listFiles(long familyId, Long folderId, Integer pageNum, Integer pageSize, Integer orderBy,
						Integer fileType, Boolean isAsc, Integer mediaType, Integer flag) 
								throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 在当前文件夹中搜索
	 * @param familyId
	 * @param folderId
	 * @param fileName
	 * @param pageNum
	 * @param pageSize
	 * @param orderBy
	 * @param fileType
	 * @param mediaType
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FileList searchFiles(long familyId, Long folderId, String fileName, Integer pageNum, Integer pageSize,
				  Integer orderBy, Integer fileType, Integer mediaType, Boolean isAsc, Integer startIndex, Integer endIndex)
						throws FamilyResponseException,IOException, CancellationException;

	/**
	 * familyId is a required primitive long. Every other filter and paging argument is boxed, so a
	 * caller may pass null for any of them.
	 */
	FileList listMediaFiles(long familyId, Long folderId, Integer pageNum, Integer pageSize,
							Integer orderBy, Boolean isAsc, Integer mediaType, Integer mediaFormat)
					throws FamilyResponseException,IOException, CancellationException;

	/**
	 * There is no page number parameter, only a long pageSize. startTime and endTime are Strings.
	 */
	PhotoCoverList listPhotoCover(long familyId, String startTime, String endTime,
										long pageSize)
							throws FamilyResponseException,IOException, CancellationException;

	/**
	 * familyId is a primitive long and is required. type and startTime are passed as Strings, with
	 * no format fixed by this signature.
	 */
	PhotoTimeStructure getTimeStructure(long familyId, String type, String startTime)
							throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * This differs from getTimeStructure only in taking familyId as a boxed Long and returning
	 * TimeStructure instead of PhotoTimeStructure.
	 */
	TimeStructure getMediaTimeStructure(Long familyId, String type, String startTime)
							throws FamilyResponseException,IOException, CancellationException;

	/**
	 * pageSize is a primitive int and must always be supplied, while mediaType and orderBy are
	 * boxed and may be null.
	 */
	PhotoFileList listPhotoFile(long familyId, String startTime, String endTime, int pageSize,
								Integer mediaType, Integer orderBy)
									throws FamilyResponseException,IOException, CancellationException;

	/**
	 * familyId is a boxed Long here, unlike most methods in this interface, so a null family ID
	 * compiles. pageNum and pageSize are boxed as well.
	 */
	VideoFileList listTimeMediaFiles(Long familyId, String startTime, String endTime, Integer pageNum, Integer pageSize)
									throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 文件夹重命名
	 * @param familyId
	 * @param folderId
	 * @param destFolderName
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Folder renameFolder(long familyId, long folderId, String destFolderName)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 文件或文件夹重命名
	 * @param familyId
	 * @param fileId
	 * @param destFileName
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	File renameFile(long familyId, long fileId, String destFileName)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 新建文件夹
	 * @param familyId
	 * @param parentFolderId
	 * @param destFolderName
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Folder createFolder(long familyId, Long parentFolderId, String destFolderName)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * This overload adds folderCreateMode to the three-argument createFolder. parentFolderId is
	 * boxed, so null is accepted by the signature.
	 */
	Folder createFolder(long familyId, Long parentFolderId, String destFolderName, String folderCreateMode)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 移动文件夹
	 * @param familyId
	 * @param srcFolderId
	 * @param destFolderId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Folder moveFolder(long familyId, long srcfolderId, String destFolderId, Long destFamilyId)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 文件移动
	 * @param familyId
	 * @param srcFolderId
	 * @param destFolderId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	 File moveFile(long familyId, long srcfolderId, String destFolderId, Long destFamilyId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 复制文件
	 * @param familyId
	 * @param srcFolderId
	 * @param destFolderId
	 * @param destFamilyNum
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	File copyFile(long familyId, long srcfolderId, String destFolderId, Long destFamilyNum)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 批量创建复制移动或转存任务
	 * @param familyId
	 * @param mediaId
	 * @param targetFolderId
	 * @param taskInfoList
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	String createBatchTask(long familyId, long mediaId, long targetFolderId, List<TaskInfo> taskInfoList)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 获取任务详请
	 * @param familyId
	 * @param taskId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	BatchTaskStatus getBatchTaskStatus(long familyId, String taskId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * This returns a boolean as well as declaring exceptions, so a false result is an outcome
	 * separate from a thrown error. Callers must check the returned value rather than treat normal
	 * return as success. taskId is a String, the same type createBatchTask returns.
	 */
	boolean cancelBatchTask(long familyId, String taskId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * Like cancelBatchTask, this reports through a boolean as well as through exceptions, and the
	 * name megreConflictTask stands as written. conflictPolicy and targetFolderId are primitive
	 * longs and must always be supplied. conclictTaskInfoList carries the per-item entries.
	 */
	boolean megreConflictTask(long familyId, String taskId, long conflictPolicy,
						  long targetFolderId, List<ConflictTaskInfo> conclictTaskInfoList)
								  throws FamilyResponseException,IOException, CancellationException;

	/**
	 * taskId has the same String type as the value returned by createBatchTask.
	 */
	ConflictTask getConflictTask(long familyId, String taskId) 
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 文件删除
	 * @param familyId
	 * @param fileId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void deleteFile(long familyId, long fileId)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 文件删除
	 * @param familyId
	 * @param fileId
	 * @param isCompletely
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void deleteFile(long familyId, long fileId, boolean isCompletely)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 文件夹删除
	 * @param familyId
	 * @param folderId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void deleteFolder(long familyId, long folderId)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * This is the isCompletely overload of deleteFolder, matching the two-argument and
	 * three-argument pair of deleteFile.
	 */
	void deleteFolder(long familyId, long folderId, boolean isCompletely)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 取得文件夹信息
	 * @param familyId
	 * @param folderId
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Folder getFolderInfo(long familyId, long folderId)
			throws FamilyResponseException,IOException, CancellationException;
			
	/**
	 * 取得文件夹信息
	 * @param familyId
	 * @param folderId
	 * @param pageSize
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Folder getFolderInfo(long familyId, long folderId, int pageSize)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 取得文件夹信息
	 * @param familyId
	 * @param folderName
	 * @return
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	Folder getFolderInfo(long familyId, String folderName)
			throws FamilyResponseException,IOException, CancellationException;	
			
	/**
	 * 获取文件信息 
	 * @param familyId
	 * @param fileId
	 * @param mediaType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	File getFileInfo(long familyId, long fileId, int mediaType)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 获取文件信息 
	 * @param familyId
	 * @param fileName
	 * @param mediaType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	File getFileInfo(long familyId, String fileName, int mediaType)
			throws FamilyResponseException,IOException, CancellationException;
			
	/**
	 * 获取文件下载地址
	 * @param familyId
	 * @param fileId
	 * @param srcClientType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	String getFileDownloadUrl(long familyId, long fileId, String srcClientType)
			throws FamilyResponseException,IOException, CancellationException;
			
	/**
	 * 批量获取文件下载地址
	 * @param familyId
	 * @param fileIds
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FileDownloadUrlList batchGetFileDownloadUrl(long familyId, List<Long> fileIds)
			throws FamilyResponseException,IOException, CancellationException;
			
	/**
	 * 快速上传 
	 * @param familyId
	 * @param parentFolderId
	 * @param fileName
	 * @param fileSize
	 * @param md5
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	UploadFile createUploadFile(long familyId, Long parentFolderId, String fileName, long fileSize,
						   String md5) 
							   throws FamilyResponseException,IOException, CancellationException;

	/**
	 * This extended form of createUploadFile adds caller-supplied header and parameter maps of
	 * String to String. effectiveTime is boxed and may be passed as null, while fileSize is a
	 * primitive long and is always required. parentFileId is a String even though parentFolderId
	 * is a Long.
	 */
	UploadFile createUploadFile(long familyId, Long parentFolderId, String fileName, long fileSize,
								String md5, Long effectiveTime, String md5ToHex, String parentFileId,
								Map<String, String> headers, Map<String, String> params)
									throws FamilyResponseException,IOException, CancellationException;

	/**
	 * fileCount and sliceSize are primitive longs, so both must always be given. effectiveTime is
	 * boxed and may be null. The whole-file md5 and sliceMd5 are separate String arguments.
	 */
	SliceUploadFile createSliceUploadFile(long familyId, Long parentFolderId, String fileName, long fileSize,
										  String md5, long fileCount, Long effectiveTime, long sliceSize,
										  String sliceMd5, String parentFileId, Map<String, String> headers,
										  Map<String, String> params)
											  throws FamilyResponseException,IOException, CancellationException;
	
	
	/**
	 * 上传
	 * @param familyId
	 * @param parentFolderId
	 * @param uploadId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	File commitUploadFile(long familyId, long parentFolderId, String uploadId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * This overload adds opertype as a boxed Long, so null is accepted by the signature.
	 * parentFolderId remains a primitive long.
	 */
	File commitUploadFile(long familyId, long parentFolderId, String uploadId, Long opertype)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * Compared with the overload above, this one takes an explicit fileCommitUrl String ahead of
	 * opertype.
	 */
	File commitUploadFile(long familyId, long parentFolderId, String uploadId, String fileCommitUrl, Long opertype)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * The upload URL comes back as a plain String rather than inside a bean.
	 */
	String getPutUploadUrl(long familyId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * uploadFileId is a primitive long here, while commitSliceUploadFile takes its uploadFileId as
	 * a String. A caller moving between the two must convert the value explicitly.
	 */
	SliceUploadFile getSliceUploadFile(long familyId, long uploadFileId)
			throws FamilyResponseException,IOException, CancellationException;

	
	/**
	 * fileName and uploadFileId are both Strings, and parentFolderId is a required primitive long.
	 */
	File commitSliceUploadFile(long familyId, long parentFolderId, String fileName, String uploadFileId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * uploadId is a primitive long. Passing a Long object that holds null unboxes at the call site
	 * and throws NullPointerException before any request is made.
	 */
	UploadFile getUploadFileStatus(long familyId, long uploadId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * This overload adds userId and takes uploadId as a boxed Long, so a null uploadId compiles
	 * here, unlike the two-argument form.
	 */
	UploadFile getUploadFileStatus(long familyId, long userId, Long uploadId)
			throws FamilyResponseException,IOException, CancellationException;

	
	/**
	 * 获取家庭红点数目
	 * @param familyIds
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	FamilyDynamicsCount getFamilyDynamicsCount(String familyIds)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 获取家庭封面
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	List<Long> getFamilyCover(long familyId)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 家庭收藏
	 * @param familyId
	 * @param fileId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void setFamilyFavoriteFile(long familyId, long fileId)
			throws FamilyResponseException,IOException, CancellationException;
	
	
	/**
	 * 取消家庭收藏
	 * @param familyId
	 * @param fileId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void cancelFamilyFavoriteFile(long familyId, long fileId)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 家庭收藏列表
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	ListFiles getFamilyFavoriteFileList(long familyId, Integer pageNum, Integer pageSize, Integer orderBy,
								 		Boolean isAsc, Integer fileType, Integer mediaType)
											throws FamilyResponseException, IOException, CancellationException;
	
	
	/**
	 * 根据IP查询宽带
	 * @param ipAddress
	 * @param port
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	BroadbandList getBroadbandByIp(String ipAddress, String port)
			throws FamilyResponseException, IOException, CancellationException;
	
	/**
	 * 宽带ID校验
	 * @param broadbandId
	 * @param ipAddress
	 * @param verifyCode
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void verifyBroadbandById(String ipAddress, String broadbandId, String verifyCode)
			throws FamilyResponseException, IOException, CancellationException;
	
	
	/**
	 * 	检查是否开通某业务
	 * @param familyId
	 * @param businessType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	 long getBusiAccountStatus(long familyId, String businessType)
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;
	
	/**
	 * 	试用并开启QOS
	 * @param familyId
	 * @param productId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	TryQosInfo tryAndStartQos(long familyId, String productId)
			throws FamilyResponseException, IOException, CancellationException;
	
	/**
	 * 	创建QOS订购信息
	 * @param familyId
	 * @param productId
	 * @param qosAbilityId
	 * @param albumId
	 * @param amount
	 * @param businessType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	 UserOrder createQosOrder(long familyId, long productId, long qosAbilityId, long albumId, String amount, String businessType)
			throws FamilyResponseException, IOException, CancellationException;
	
	/**
	 * 	查询QOS能力接口
	 * @param familyId
	 * @param deviceId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	QosAbility checkQosAbility(long familyId, String deviceId)
			throws FamilyResponseException, IOException, CancellationException;
	
	/**
	 * 	QOS 心跳
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	void heartbeatQos(long familyId)
			throws FamilyResponseException,IOException, CancellationException;
	
	
	/**
	 * 	QOS能力列表
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	QosAbilityList getQosAbilityList()
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 	QOS启动
	 * @param deviceId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	StartQos startQos(String deviceId)
			throws FamilyResponseException,IOException, CancellationException;
	
	/**
	 * 	停止QOS
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	void stopQos(long familyId)
			throws FamilyResponseException,IOException, CancellationException;
	
	
	/**
	 * 	获取QOS订购信息
	 * @param familyId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */		
	UserOrder getQosOrder(long familyId)
			throws FamilyResponseException,IOException, CancellationException;
	
	
	/**
	 * 	测速地址
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */		
	TestSpeedDownloadUrls getTestSpeedDownloadUrls()
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 	查询消息标签
	 * @param startDate
	 * @param endDate
	 * @param tagType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public MsgTagsResult getMsgTags(String startDate, String endDate, String tagType)
			throws FamilyResponseException,IOException, CancellationException;


	/**
	 * 	获取视频播放地址
	 * @param uin
	 * @param familyId
	 * @param tagId
	 * @param videoId
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public PlayUrlResult getVideoPlayUrl(long uin, long familyId, long tagId, long videoId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 	天翼看看，获取看看流量包状态
	 * @param mobile
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public EnjoyPackStatusInfo getEnjoyPackStatus(String mobile)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 	天翼看看，获取看看广告配置
	 */
	public AdDataBean getTVAdConfigs()
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 	天翼看看，定购看看流量包
	 * @param uin
	 * @param productId
	 * @param orderId
	 * @param orderType
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public Family orderEnjoyPack(String uin, int productId, String orderId, String orderType)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 	获取家庭动画列表
	 * @param uin
	 * @param familyId
	 * @param isAsc
	 * @param scanMode
	 * @param fileSize
	 * @return
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public AnimeFiles getFamilyAnimeList(long uin, long familyId, boolean isAsc, long scanMode, long fileSize)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * 	设置家庭动画
	 * @param uin
	 * @param familyId
	 * @throws FamilyResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */	
	public void setFamilyAnime(long uin, long familyId)
			throws FamilyResponseException,IOException, CancellationException;


	/**
	 * This declares no exceptions, so setting the listener makes no network call through this
	 * signature.
	 */
	void setUxNetworkPerformanceListener(UxNetworkPerformanceListener netPerfListener);

	/**
	 * This takes a replacement Session and declares no exceptions.
	 */
	void resetSession(Session session);

	/**
	 * The QR code comes back as a plain String for the given familyId.
	 */
	String getAddFamilyQRCode(long familyId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * The header and parameter maps are typed as HashMap rather than Map, so callers must pass a
	 * HashMap or a subclass such as LinkedHashMap. The URL and the HTTP method are both plain
	 * Strings, with nothing in this signature restricting their values.
	 */
	String testApi(String url, String httpMethod, HashMap<String, String> header, HashMap<String, String> params)
			throws FamilyResponseException,IOException, CancellationException;

	ApiTestList getApiTestList()
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * The body is an Apache HttpClient HttpEntity, and the parameter name httpEntiry stands as
	 * written. A streamed entity that is not repeatable can be written out only once, so the same
	 * instance should not be passed to a second call.
	 */
	ActionRptResult userActionReportV2(HttpEntity httpEntiry)
			throws FamilyResponseException,IOException, CancellationException;

	ProvinceList getProvinceCodeList()
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * taskId is a primitive long here, whereas the batch task methods take a String taskId.
	 */
	MsgTaskList getTaskStatus(long taskId)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * type and code are both Strings, and neither is boxed numerically, so null is possible for
	 * either.
	 */
	SysDicList getSysDicInfo(String type, String code)
			throws FamilyResponseException,IOException, CancellationException;

	/**
	 * familyId is a boxed Long and the last argument, so it may be null, while userId and videoId
	 * are required primitives. The result is a VideoPlayUrlAnalysis rather than a bean type.
	 */
	VideoPlayUrlAnalysis vlcVideoUrl(long userId, long videoId, Long familyId)
			throws FamilyResponseException,IOException, CancellationException;

}
