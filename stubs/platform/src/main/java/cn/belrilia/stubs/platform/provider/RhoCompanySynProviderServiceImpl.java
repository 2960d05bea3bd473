// Stand-in for the outside radiation-training (HSE) system: company sync, stored in pf_hse_company.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.radiationTraining.modules.third.dto.RhoComanySyncInfoDto;
import cn.belrilia.radiationTraining.modules.third.provider.company.IRhoCompanySynProviderService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

@Slf4j
@DubboService
@RequiredArgsConstructor
public class RhoCompanySynProviderServiceImpl implements IRhoCompanySynProviderService {

    private final JdbcTemplate jdbcTemplate;

    /**
     * Adds each company, or replaces the one already synced under its id.
     */
    @Override
    public void syncCompanyInfo(List<RhoComanySyncInfoDto> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Date now = new Date();
        jdbcTemplate.batchUpdate("INSERT INTO pf_hse_company (id, name, is_test, unified_social_cc, area_id, supervision_unit,"
                        + " sync_source_type, sync_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON DUPLICATE KEY UPDATE"
                        + " name = VALUES(name), is_test = VALUES(is_test), unified_social_cc = VALUES(unified_social_cc),"
                        + " area_id = VALUES(area_id), supervision_unit = VALUES(supervision_unit),"
                        + " sync_source_type = VALUES(sync_source_type), sync_date = VALUES(sync_date)",
                list.stream().map(dto -> new Object[]{dto.getId(), dto.getName(), dto.getIsTest(), dto.getUnifiedSocialCc(),
                        dto.getAreaId(), dto.getSupervisionUnit(), dto.getSyncSourceType(), now}).collect(Collectors.toList()));
        log.info("syncCompanyInfo: {} companies synced", list.size());
    }
}
