/*
 * Converts company entities into sync DTOs and sends them to a remote Dubbo provider in one batch
 * call.
 */
package cn.belrilia.rho.modules.company.sync;

import cn.belrilia.radiationTraining.modules.third.dto.RhoComanySyncInfoDto;
import cn.belrilia.radiationTraining.modules.third.provider.company.IRhoCompanySynProviderService;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

@Service
public class Rho2HseSyncService {

    @DubboReference
    private IRhoCompanySynProviderService rhoCompanySyn2HseProvider;

    /**
     * @Description 同步公司信息
     */
    public void syncCompanyInfo2Hse(List<BCompany> companyList){
        List<RhoComanySyncInfoDto> dtoList = new ArrayList<>();
        for (BCompany company : companyList) {
            RhoComanySyncInfoDto dto =new RhoComanySyncInfoDto();
            dto.setId(company.getId());
            dto.setName(company.getName());
            // The test flag becomes true only when the entity's value equals 1; any other value
            // maps to false.
            dto.setIsTest(company.getIsTest() == 1);
            dto.setUnifiedSocialCc(company.getCreditCode());
            dto.setAreaId(company.getAreaId());
            dto.setSupervisionUnit(company.getSupervisionUnit());
            // Every DTO built here is tagged with source type 3.
            dto.setSyncSourceType(3);
            dtoList.add(dto);
        }
        // The whole list goes out in a single remote call after the loop, so an empty input still
        // makes the call with an empty list.
        rhoCompanySyn2HseProvider.syncCompanyInfo(dtoList);
    }
}
