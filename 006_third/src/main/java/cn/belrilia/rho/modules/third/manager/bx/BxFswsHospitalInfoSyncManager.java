/*
 * Fetches the medical institution base info list through the company business service and returns
 * it unchanged, logging start and end. Nothing is written or filtered here; an empty or failing
 * service call passes straight through to the caller.
 */
package cn.belrilia.rho.modules.third.manager.bx;

import cn.belrilia.rho.modules.third.service.bx.IZCompanyBusinessFszlService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * 标玺医疗机构基础信息同步
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class BxFswsHospitalInfoSyncManager {

    private final IZCompanyBusinessFszlService companyBusinessFszlService;

    /**
     * 标玺医疗机构基础信息同步：查询标玺的医疗机构基础信息列表
     */
    public List<ZCompanyBusinessFszlView> syncBXCompBaseInfoData() {
        log.info("标玺医疗机构基础信息同步： syncBXCompBaseInfoData() start");
        List<ZCompanyBusinessFszlView> list = companyBusinessFszlService.getList();
        log.info("标玺医疗机构基础信息同步：syncBXCompBaseInfoData() end");
        return list;
    }

}
