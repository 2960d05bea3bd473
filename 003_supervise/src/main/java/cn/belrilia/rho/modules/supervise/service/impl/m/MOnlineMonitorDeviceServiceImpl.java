/*
 * Serves paged device lists for online monitoring, a device's real-time readings,
 * protective-device lists and abnormal-rate updates, mostly by passing the request to the mapper.
 * For the online device list, it pages the device query, then fetches the latest reading for every
 * device on that page in one batch. It keys each reading by device, factor and data type, and
 * copies the matching reading onto the device row. When a row has no alarm value, it fills one
 * from the factor's limit attributes, read from Redis or from the remote risk-attribute service.
 */
package cn.belrilia.rho.modules.supervise.service.impl.m;

import cn.belrilia.common.redis.utils.RedisUtils;
import cn.belrilia.rho.core.framework.utils.StringUtils;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IOccupationalRiskAttrProvideService;
import cn.belrilia.rho.modules.supervise.dao.m.MOnlineMonitorDeviceMapper;
import cn.belrilia.rho.modules.supervise.service.m.IMOnlineMonitorDeviceService;
import cn.belrilia.rho.modules.sys.entity.m.MOnlineMonitorDevice;
import cn.belrilia.rho.modules.sys.model.m.param.MonitoringProtectDeviceAbnormalRateSetParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitorDeviceParam;
import cn.belrilia.rho.modules.sys.model.m.param.OnlineMonitoringSearchVo;
import cn.belrilia.rho.modules.sys.model.m.vo.MOnlineMonitorDeviceVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineDeviceRealData;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDataVo;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringProtectDeviceModel;
import cn.belrilia.rho.modules.sys.model.m.vo.OnlineMonitoringRealDataVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 监控设备表 服务实现类
 *
 */
@Service
public class MOnlineMonitorDeviceServiceImpl extends ServiceImpl<MOnlineMonitorDeviceMapper, MOnlineMonitorDevice> implements IMOnlineMonitorDeviceService {


	/**
	 * Remote service that returns a factor's limit attributes as name/value pairs; it is consulted
	 * when Redis has no value.
	 */
	@DubboReference
	private IOccupationalRiskAttrProvideService riskAttrProvideService;

	/**harmid:datatype:attrname:value*/
	private static final String HARMID_DATATYPE_ATTRNAME_VALUE = "harmid:datatype:attrname:value";

	/**默认超标判定倍数*/
	public static final int EXCURSION_LIMIT = 5;
	/**默认连续实时数据超标倒叙次数*/
	public static final int ALARM_COUNT = 3;



	@Override
	public LayuiGridData<MOnlineMonitorDeviceVo> getMonitorDeviceList(OnlineMonitorDeviceParam param) {
		// PageHelper pages only the next query run on this thread, so this call must come directly
		// before the mapper query whose result is cast to Page.
		PageHelper.startPage(param.getPage(), param.getLimit());

		Page<MOnlineMonitorDeviceVo> page = (Page<MOnlineMonitorDeviceVo>) baseMapper.getMonitorDeviceList(param);
		return new LayuiGridData<>(page, param);
	}

	@Override
	public LayuiGridData<OnlineMonitoringDeviceModel> getOnlineMonitorDeviceList(OnlineMonitorDeviceParam param) {
		// Pages the device query only; the real-data query below runs after it and is not paged.
		PageHelper.startPage(param.getPage(), param.getLimit());
		List<OnlineMonitoringDeviceModel> list = baseMapper.getOnlineMonitoringDeviceList(param);
		Map<String , String> deviceLastRealDataMap = new HashMap<String,String>();
		if(CollectionUtils.isNotEmpty(list)){
			List<Long> deviceIds = list.stream().map(OnlineMonitoringDeviceModel::getId).collect(Collectors.toList());
			// Fetches the latest readings for all devices on this page in one query, not one query
			// per device.
			List<OnlineDeviceRealData> lastRealData = baseMapper.getDeviceLastRealData(deviceIds);
			if(CollectionUtils.isNotEmpty(lastRealData)){
				// If two readings share a key, the first one is kept.
				deviceLastRealDataMap = lastRealData.stream().collect(
					Collectors.toMap(this::generateKey2, OnlineDeviceRealData::getVData, (v1, v2) -> v1));
			}

		}
		// An empty page leaves the map empty, so this loop does nothing.
		for (OnlineMonitoringDeviceModel onlineMonitoringDeviceModel : list) {
			settingValue(onlineMonitoringDeviceModel,deviceLastRealDataMap);
		}


		// The cast holds because PageHelper returned a Page for the paged query; the rows were
		// changed in place above.
		Page<OnlineMonitoringDeviceModel> page = (Page<OnlineMonitoringDeviceModel>) list;
		return new LayuiGridData<>(page, param);
	}

	/**
	 * The key joins the device id, factor id and data type with ':' between them, e.g. 12, 3, "1002"
	 * gives "12:3:1002". It must match generateKey2.
	 */
	private String generateKey(OnlineMonitoringDeviceModel model){
		Long deviceId = model.getId();
		Long factorId = model.getFactorId();
		String dataType = model.getDataType();
		return (deviceId == null ? "": deviceId.toString())
				+ ":" + (factorId == null ? "" :factorId.toString())
				+ ":" + (dataType == null ? "" :dataType);
	}
	/**
	 * Builds the same key as generateKey, but from a reading whose data type is an Integer; 1002
	 * and the string "1002" both give "…:1002".
	 */
	private String generateKey2(OnlineDeviceRealData model){
		Long deviceId = model.getDeviceId();
		Long factorId = model.getFactorId();
		Integer dataType = model.getDataType();
		return (deviceId == null ? "": deviceId.toString())
				+ ":" + (factorId == null ? "" :factorId.toString())
				+ ":" + (dataType == null ? "" :dataType.toString());
	}



	/**
	 * 设置预警数据级超标0-5倍
	 * @param model
	 */
	private void settingValue(OnlineMonitoringDeviceModel model,Map<String , String> deviceLastRealDataMap){

		// Rows without a factor id are left untouched.
		if(model.getFactorId()!=null){
			String mapKey = generateKey(model);
			String  realData = deviceLastRealDataMap.get(mapKey);
			if(realData != null){
				model.setEarlyWarning(realData);
			}

			Integer dataType = null;
			// Data types 1002 and 1003 get a suffix on the factor name, which tells the two dust
			// types apart.
			if(!StringUtils.isEmpty(model.getDataType())){
				if("1002".equals(model.getDataType())){
					model.setFactorName(model.getFactorName()+"-总尘");
				}else if("1003".equals(model.getDataType())){
					model.setFactorName(model.getFactorName()+"-呼尘");
				}


				// Only a numeric data type is passed on to the limit lookup; otherwise the lookup
				// uses the factor's mac/stel/twa attributes.
				if(StringUtils.isNumber(model.getDataType())){
					dataType = Integer.parseInt(model.getDataType());
				}
			}

			// An alarm value already set on the row wins; a computed limit is only a fallback.
			if(org.apache.commons.lang.StringUtils.isEmpty(model.getAlarmVdata())){
				String overLimit = getOverLimitByFactorId(model.getFactorId(),dataType);
				model.setAlarmVdata(overLimit);
			}
		}

	}

	/**
	 * 获取因素的5倍超标限值
	 * @param factorId
	 * @return
	 */
	public String getOverLimitByFactorId(Long factorId,Integer dataType){
		if(factorId == null){
			return null;
		}
		// With factor 3 and data type 1002, the key is "harmid:datatype:attrname:value31002"; with
		// no data type, it is "harmid:datatype:attrname:value3".
		String cacheKey = HARMID_DATATYPE_ATTRNAME_VALUE + factorId + (dataType == null?"":dataType);
		String value = (String)RedisUtils.getCacheObject(cacheKey);
		if(org.apache.commons.lang.StringUtils.isNotEmpty(value)){
			return value;
		}
		List<OccupationalRiskAttrModel> factorLimitValues = riskAttrProvideService.getByFactorId(factorId);
		if(CollectionUtils.isNotEmpty(factorLimitValues)){
			// Attribute names must be unique per factor, or Collectors.toMap throws
			// IllegalStateException.
			Map<String, String> limitMap = factorLimitValues.stream().collect(Collectors.toMap(OccupationalRiskAttrModel::getAttrName, OccupationalRiskAttrModel::getAttrValue));
			String attrValue = "";

			if(Objects.equals(dataType,Integer.valueOf(1002))){
				// 总尘
				attrValue = limitMap.get("twa_total");
				if(StringUtils.isNumber(attrValue)){
					// E.g. twa_total "2.0" × 5 = 10.0; stripTrailingZeros then toPlainString gives
					// "10", not "1E+1".
					BigDecimal multiply = new BigDecimal(attrValue).multiply(new BigDecimal(EXCURSION_LIMIT));
					attrValue = multiply.stripTrailingZeros().toPlainString();
				}
			}else if(Objects.equals(dataType,Integer.valueOf(1003))){
				// 呼尘
				attrValue = limitMap.get("twa_respirabel");
				if(StringUtils.isNumber(attrValue)){
					BigDecimal multiply = new BigDecimal(attrValue).multiply(new BigDecimal(EXCURSION_LIMIT));
					attrValue = multiply.stripTrailingZeros().toPlainString();
				}
			}else {
				String mac = limitMap.get("mac");
				String twa = limitMap.get("twa");
				String stel = limitMap.get("stel");
				// Order is mac, then stel, then twa × 5. If none is set, the result is "". A
				// non-numeric twa is returned as it is.
				if(StringUtils.isNotBlank(mac)){
					attrValue = mac;
				}else if(StringUtils.isNotBlank(stel)){
					attrValue = stel;
				}else if(StringUtils.isNotBlank(twa)){
					attrValue = twa;
					if(StringUtils.isNumber(twa)){
						BigDecimal multiply = new BigDecimal(twa).multiply(new BigDecimal(EXCURSION_LIMIT));
						attrValue = multiply.stripTrailingZeros().toPlainString();
					}
				}
			}
			return attrValue;
		}
		return null;
	}


	@Override
	public OnlineMonitoringRealDataVo getDeviceRealMonitoringData(OnlineMonitoringSearchVo vo) {
		// If the device is not found, the method returns null and skips the readings query.
		OnlineMonitoringRealDataVo result = baseMapper.getMonitorDeviceInfoById(vo);

		if(result == null){
			return null;
		}

		List<OnlineMonitoringDataVo> monitoringData = baseMapper.getDeviceRealMonitoringData(vo);
		// The device id is taken from the search input, not from the loaded row.
		result.setDeviceId(vo.getDeviceId());
		result.setDatas(monitoringData);
		return result;
	}

	/**
	 * Lists protective devices one page at a time; startPage applies to the single mapper query
	 * that follows.
	 */
	@Override
	public LayuiGridData<OnlineMonitoringProtectDeviceModel> getOnlineMonitorProtectDeviceList(OnlineMonitorDeviceParam param) {
		PageHelper.startPage(param.getPage(), param.getLimit());

		List<OnlineMonitoringProtectDeviceModel> result = baseMapper.getOnlineMonitorProtectDeviceList(param);

		return new LayuiGridData<>((Page<OnlineMonitoringProtectDeviceModel>)result, param);
	}

	@Override
	public void setAbnormalRate(MonitoringProtectDeviceAbnormalRateSetParam param) {
		baseMapper.setAbnormalRate(param);
	}


}
