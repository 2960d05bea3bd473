/*
 * Runs a staff name conversion through ICStaffBaseInfoService.convertName. The full job must be
 * started with no parameter and converts with an empty ConvertIdCardParam. The -sbId job requires
 * one numeric staff id, sets it on the param and converts only that record.
 */
package cn.belrilia.rho.modules.sys.task.convert;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.rho.modules.sys.model.c.param.staff.ConvertIdCardParam;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class NameConvertTask {
    @Autowired
    ICStaffBaseInfoService staffBaseInfoService;

    @XxlJob("NameConvertTask-convertStaffBaseInfo")
    public void convertStaffBaseInfo() {
        String sbId = XxlJobHelper.getJobParam();
        ConvertIdCardParam param = new ConvertIdCardParam();
        // 全量转换不接受参数，单个员工使用 -sbId 任务
        if (StrUtil.isNotBlank(sbId)) {
            // A non-blank parameter throws before any conversion, so an id given to this job is
            // not silently ignored by a full run.
            throw new ServiceException("错误！！！");
        }
        staffBaseInfoService.convertName(new ConvertIdCardParam());

    }


    @XxlJob("NameConvertTask-convertStaffBaseInfo-sbId")
    public void convertStaffBaseInfoSbId() {
        String sbId = XxlJobHelper.getJobParam();
        ConvertIdCardParam param = new ConvertIdCardParam();
        if (StrUtil.isNotBlank(sbId)) {
            // Only digit strings pass, so "12a" or "-3" throws, and digits beyond the long range
            // fail in Long.valueOf.
            if (!StrUtil.isNumeric(sbId)) {
                throw new ServiceException("参数错误");
            }

            param.setSbId(Long.valueOf(sbId));
            staffBaseInfoService.convertName(param);
        } else {
            // A blank parameter throws, so this job never runs without an id.
            throw new ServiceException("缺少");
        }


    }
}
