/*
 * Runs the defusing pass for on-post health-check risks. defuseHCRisk takes a Redisson lock per
 * year, then defuseOnJob walks the risk ids for the requested cid list and checks each one in
 * defuseOneOnJob. Each risk is checked in order against current staff records, its work experience
 * and the staff member's latest check data. A risk that qualifies adds a RiskDefuseDto to a shared
 * list, which is passed to RiskDefuseHCManagerV4.defuseList in batches. A risk that fails a check
 * is either logged and left as is, or gets a special-measure entry.
 */
package cn.belrilia.rho.modules.sys.manger.risk.hc.v4.defuse;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenHcInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenRiskInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenSbInfoV4Mapper;
import cn.belrilia.rho.modules.sys.dao.risk.gen.v4.RiskGenWeInfoV4Mapper;
import cn.belrilia.rho.modules.sys.entity.c.CHealthCheckData;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.RiskPostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskWarningStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.defuse.HcDefsuseMeasureEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCManagerV4;
import cn.belrilia.rho.modules.sys.manger.risk.hc.v4.gen.RiskGenHCOnManagerV4;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaff;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.RiskStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.r.param.RiskManagerDefuseParam;
import cn.belrilia.rho.modules.sys.model.r.vo.RiskDefuseDto;
import cn.belrilia.rho.modules.sys.provider.risk.IRiskProvider;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Component;

/**
 * @description: 体检风险化解模块：在岗
 **/
@Slf4j
@Component
@RequiredArgsConstructor
public class RiskDefuseHCOnManagerV4 {
	/**
	 * Provides the distributed lock that stops two runs for the same year from overlapping.
	 */
	private final RedissonClient redissonClient;

	/**
	 * Used only for calculateWarnType, which turns the latest check date and the current time into
	 * a warning status.
	 */
	private final RiskGenHCManagerV4 riskGenHCManagerV4;
	/**
	 * Receives the collected entries through defuseList and compares post times through timeDiff.
	 */
	private final RiskDefuseHCManagerV4 riskDefuseHCManagerV4;
	/**
	 * Supplies getLastData, the staff member's latest health-check record.
	 */
	private final RiskGenHCOnManagerV4 riskGenHCOnManagerV4;

	private final RiskGenHcInfoV4Mapper riskGenHcInfoV4Mapper;

	private final RiskGenSbInfoV4Mapper riskGenSbInfoV4Mapper;

	private final RiskGenWeInfoV4Mapper riskGenWeInfoV4Mapper;
	/**
	 * Supplies both the candidate risk ids and the full risk row for each id.
	 */
	private final RiskGenRiskInfoV4Mapper riskGenRiskInfoV4Mapper;

	/**
	 * Not final, so the Lombok constructor leaves it out and it is filled by Dubbo injection
	 * instead.
	 */
	@DubboReference
	private IRiskProvider riskProvider;

	/** 操作锁标识 */
	private static final String LOCK_KEY = "RiskGenManager_on";
	/**有关类型：工作履历变动*/
	private static final String WORK_TIME_DIFF_DEFUSE_MEASURE="人员上岗/离岗时间已修改，需重新评估风险";
	/**化解描述：岗位状况异动*/
	private static final String POST_STATUS_DEFUSE_MEASURE="岗位状态变更，需重新评估风险";
	/**化解描述：在岗变成离岗的*/
	private static final String POST_STATUS_DEFUSE2_MEASURE="离岗状态的在岗风险需重新评估";

	/**
	 * 体检化解程序：
	 * 流程：
	 * 1.获取本单位所有体检风险
	 * 2.计算对应的最新一次体检数据的监测状态
	 * @param param 化解请求参数
	 */
	public void defuseHCRisk(RiskManagerDefuseParam param){
		String methodDesc = "风险维护：体检-化解";
		String methodName = "defuseHCRisk()";
		log.debug(methodDesc + methodName + "start");

		// The key joins the base key, method name and year. For example, year 2024 gives
		// "RiskGenManager_on_defuseHCRisk()_2024", so runs for different years do not block each
		// other.
		StringBuilder lockKeySb = new StringBuilder(RiskDefuseHCOnManagerV4.LOCK_KEY).append("_").append(methodName).append("_")
				.append(param.getYear());
		RLock lock = redissonClient.getLock(lockKeySb.toString());

		boolean resLock = false;
		// Waits at most 1 second for the lock. Redisson's watchdog renews it while held and lets
		// it lapse soon after the holder's process dies.
		try {
			//尝试获取锁：只试一次，持有期间由看门狗续期
			resLock = lock.tryLock(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// An interrupt while waiting escapes as an unchecked exception, and no defusing runs.
			throw new RuntimeException(e);
		}
		// Only the caller that got the lock does any work. Any other caller logs the timeout and
		// returns with nothing done.
		if (resLock) {
			try {
				defuseHCRiskLock(param);
				log.debug(methodDesc + methodName + "end");
			} catch (Exception e) {
				// Logging here keeps the exception from skipping the unlock in finally.
				log.error(methodDesc + "失败{}", e);
			} finally {
				// unlock is reached only in the branch that holds the lock. Redisson rejects
				// unlock from a thread that does not hold it.
				lock.unlock();
			}
		} else {
			log.error("{}：Pending lock timeout，method:" + methodName, LOCK_KEY);
		}
	}

	private void defuseHCRiskLock(RiskManagerDefuseParam param) {
		try {
			this.defuseOnJob(param);
		} catch (Exception e) {
			log.error("【体检风险化解V4】【离中】【整体】风险生成失败异常异常如下：:{}", e);
		}
	}

	private void defuseOnJob(RiskManagerDefuseParam param) {
		// The ids are limited to the companies in param's cid list.
		List<Long> riskList = riskGenRiskInfoV4Mapper.getHealthCheckOnJobRiskIdList2Defuse(param.getCidList());
		List<RiskDefuseDto> riskDefuseDtoList=new ArrayList<>();
		for(Long rid:riskList){
			// Each risk gets its own try, so one bad risk is logged and the loop carries on to the
			// batch check and the next id.
			try {
				RRiskBasicSource risk=riskGenRiskInfoV4Mapper.getExEnFieldForRisk(rid);
				defuseOneOnJob(risk, riskDefuseDtoList);

			} catch (Exception e) {
				log.error("【体检风险化解V4】【岗中】失败：rId{}", rid, e);
			}
			// Once 500 or more entries have built up, the list is handed to defuseList inside the
			// loop.
			if(riskDefuseDtoList.size()>=500){
				riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
			}
		}
		// After the loop, a non-empty list is passed to defuseList once more.
		if(CollUtil.isNotEmpty(riskDefuseDtoList)){
			riskDefuseHCManagerV4.defuseList(riskDefuseDtoList);
		}

	}

	/**
	 * Checks run in a fixed order and the first failing check ends the method. A missing id or
	 * value only logs and adds nothing, while a removed or changed record adds a special-measure
	 * entry.
	 */
	private void defuseOneOnJob(RRiskBasicSource risk,List<RiskDefuseDto> riskDefuseDtoList) {
		Long healthCheckDataId = risk.getBusinessId();
		Long sbId = risk.getSubBusinessId();
		Long cid=risk.getCid();
		Long weId=risk.getWorkExperienceId();
		Long rId=risk.getId();
		LocalDateTime currentTime = LocalDateTime.now();

		LocalDateTime wePostStartTime=null;
		LocalDateTime wePostDepartureTime=null;
		LocalDateTime riskPostStartTime=null;
		LocalDateTime riskPostDepartureTime=null;

		RiskStaffBaseInfo staffBaseInfo=null;
		RiskStaff staff = null;
		CStaffWorkExperience workExperience = null;
		CHealthCheckData oldCheckData = null;

		// Unboxing through equals on a null type or post type throws NullPointerException, which
		// the catch in defuseOnJob logs.
		Integer riskType=risk.getType();
		Integer riskPostType = risk.getPostType();
		Integer isGenerateByData=risk.getIsGenerateByData();
		Integer postStatus = null;
		//该风险必须是体检风险
		if (!riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
			log.error("【体检风险化解V4】【岗中】无法化解非普通风险,化解失败。riskId:{}", rId);
			return;
		}
		//该风险必须是在岗风险
		if (!riskPostType.equals(RiskPostStatusEnum.ON_POST.getValue())) {
			log.error("【体检风险化解V4】【岗中】无法化解非在岗风险,化解失败。riskId:{}", rId);
			return;
		}
		if (sbId == null) {
			log.error("【体检风险化解V4】【岗中】体检风险缺少用户id,化解失败。riskId:{}", rId);
			return;
		}
		// A missing base record for the staff id is treated as a removed staff member.
		staffBaseInfo = riskGenSbInfoV4Mapper.getInfoUnDeFieldForRisk(sbId);
		if (staffBaseInfo == null) {
			riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
			return;
		}
		if (staffBaseInfo != null) {
			// The staff row is looked up by base id within the risk's own cid, so staff moved out
			// of that company also count as removed.
			staff = riskGenSbInfoV4Mapper.getByBaseIdAndCidForRisk(sbId, cid);

			//人员不存在
			if (staff == null) {
				riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.STAFF_REMOVED.getMeasure()));
				return;
			}
			// 用户侧为离岗状态
			if (staff != null && staff.getPostStatus() != null && !staff.getPostStatus().equals(PostStatusEnum.ON_POST.getValue())) {
				// A null post status passes this check, so only a known non-on-post status gives
				// JOB_ON_TO_DT.
				riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.JOB_ON_TO_DT.getMeasure()));
				return;
			}
			// Any non-null staff type other than 1 gives RAY_TRUE_TO_FALSE. A null staff type
			// passes through.
			if (staff != null && staff.getStaffType() != null && staff.getStaffType() != 1) {
				riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.RAY_TRUE_TO_FALSE.getMeasure()));
				return;
			}
		}

		if (weId == null) {
			log.error("【体检风险化解V4】【岗中】体检风险缺少wordExperienceId,化解失败。sbId{},riskId:{}", sbId, rId);
			return;
		}
		workExperience = riskGenWeInfoV4Mapper.getForRiskById(weId);
		//wordExperience为空
		if (workExperience == null) {
			// A deleted work experience uses the same WE_EDIT measure as a changed one.
			riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
			return;
		}

		//用户侧在离岗时间与风险中和上一次生成数据中的在离岗时间不符合
		wePostStartTime=workExperience.getPostStartTime();
		wePostDepartureTime=workExperience.getPostDepartureTime();
		// The risk's stored times are converted only when present, so timeDiff can receive null on
		// either side.
		riskPostStartTime=risk.getPostStartTime()==null? null : LocalDateTimeUtil.of(risk.getPostStartTime());
		riskPostDepartureTime=risk.getPostDepartureTime()==null? null : LocalDateTimeUtil.of(risk.getPostDepartureTime());
		if (riskDefuseHCManagerV4.timeDiff(wePostStartTime,wePostDepartureTime,riskPostStartTime,riskPostDepartureTime)) {
			riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.WE_EDIT.getMeasure()));
			return;
		}

		// The type was checked at the top of the method, so this branch is always taken here.
		if (riskType.equals(RiskTypeEnum.PHYSICAL_EXAMINATION.getValue())) {
			// Without a latest check record the risk is left untouched and no entry is added.
			CHealthCheckData lastData = riskGenHCOnManagerV4.getLastData(sbId);
			//无最新体检数据则无法化解
			if (lastData == null) {
				return;
			}
			// Only the values 1 and 0 lead to defusing. Any other value adds nothing, and a null
			// value throws on unboxing.
			if (isGenerateByData == 1) {
				//2.有监测数据的风险化解
				defuseHasDataRisk(risk, lastData, riskDefuseDtoList);
			} else if (isGenerateByData == 0) {
				//4.无检测数据的普通风险化解
				defuseNonDataRisk(risk, lastData, riskDefuseDtoList);
			}
		}
	}

	/**
	 * 4.无检测数据的普通风险化解
	 * @param risk
	 */
	private void defuseNonDataRisk(RRiskBasicSource risk, CHealthCheckData lastData , List<RiskDefuseDto> riskDefuseDtoList) {
		// Only the latest check date matters here: a warning status of NONE, FIRST or YELLOW gives
		// a common-measure entry, and any other status adds nothing.
		Long rId=risk.getId();
		//普通化解
		Integer warnType = riskGenHCManagerV4.calculateWarnType(LocalDateTimeUtil.of(lastData.getCheckDate()), LocalDateTime.now());
		//无预警、一般预警、普通预警需要化解
		boolean needDefuseFlag = warnType.equals(RiskWarningStatusEnum.NONE.getValue()) || warnType.equals(RiskWarningStatusEnum.FIRST.getValue()) || warnType.equals(RiskWarningStatusEnum.YELLOW.getValue());
		if (needDefuseFlag) {
			riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(rId,HcDefsuseMeasureEnum.COMMON.getMeasure()));
			return;
		}
	}

	/**
	 * 2.有监测数据的风险化解
	 * @param risk
	 * @param lastData 最新体检数据
	 */
	private void defuseHasDataRisk(RRiskBasicSource risk, CHealthCheckData lastData, List<RiskDefuseDto> riskDefuseDtoList) {
		// Compares the latest check against the check record the risk was generated from.
		Long hcId=risk.getBusinessId();
		Long sbId = risk.getSubBusinessId();
		Long rId=risk.getId();
		LocalDateTime currentTime = LocalDateTime.now();
		CHealthCheckData oldHcCheckData = null;
		LocalDate oldCheckDate =null;

		if (hcId == null) {
			log.error("【体检风险化解V4】【岗中】体检风险缺少healthCheckDataId,化解失败。sbId{},riskId:{}", sbId, rId);
			return;
		}
		// Loads the risk's own source record. If it is gone, HC_REMOVED is recorded.
		oldHcCheckData = riskGenHcInfoV4Mapper.getInfoExEnForRisk(hcId);
		//体检数据已被删除
		if (oldHcCheckData == null) {
			riskDefuseDtoList.add(RiskDefuseDto.createSpecialMeasuresDefuse(rId,HcDefsuseMeasureEnum.HC_REMOVED.getMeasure()));
			return;
		}
		//老监测时间：取风险自身体检数据的checkDate
		oldCheckDate = oldHcCheckData.getCheckDate();
		if (oldCheckDate == null) {
			log.error("【体检风险化解V4】【岗中】体检风险缺少老监测时间checkDate,化解失败。sbId{},riskId:{}", sbId, rId);
			return;
		}
		//以下情况不化解：
		//1.最新体检日期距今大于24月
		//2.最新体检监测时间早于体检风险数据中的老监测时间
		LocalDate lastCheckDate = lastData.getCheckDate() != null ? lastData.getCheckDate() : oldCheckDate;
		// All five warning flags come from this single status, measured against the time taken at
		// method entry.
		Integer warnType = riskGenHCManagerV4.calculateWarnType(LocalDateTimeUtil.of(lastCheckDate), currentTime);
		boolean isLt21 = warnType.equals(RiskWarningStatusEnum.NONE.getValue());
		boolean isBt21to24 = warnType.equals(RiskWarningStatusEnum.FIRST.getValue()) || warnType.equals(RiskWarningStatusEnum.YELLOW.getValue());
		boolean isGt24 = warnType.equals(RiskWarningStatusEnum.RED.getValue()) || warnType.equals(RiskWarningStatusEnum.ACTIVATE_LAW.getValue());
		// For example, old date 2023-03-01 and latest date 2023-02-01 is earlier, so nothing is
		// added whatever the status.
		boolean isBeforeOldCheckDate = lastCheckDate.isBefore(oldCheckDate);
		boolean isAfterOldCheckDate = lastCheckDate.isAfter(oldCheckDate);

		// The remaining warning statuses not named in the flags also fall through both conditions
		// and add nothing.
		if (isGt24 || isBeforeOldCheckDate) {
			return;
		}
		//21月内，或21-24月且监测日期在老日期之后，普通化解
		if (isLt21 || (isBt21to24 && isAfterOldCheckDate)) {
			// For example, old date 2022-01-05, latest date 2022-08-10 and status FIRST: the
			// latest is after the old date, so a common entry is added. With equal dates and
			// status FIRST, nothing is added.
			riskDefuseDtoList.add(RiskDefuseDto.createCommonMeasuresDefuse(rId,HcDefsuseMeasureEnum.COMMON.getMeasure()));
			return;
		}
	}

}
