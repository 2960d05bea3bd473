// Stand-in for the outside platform: occupational risk-factor attributes (limit values), read from pf_risk_attr.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.model.system.riskFactors.OccupationalRiskAttrModel;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IOccupationalRiskAttrProvideService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class OccupationalRiskAttrProvideServiceImpl implements IOccupationalRiskAttrProvideService {

    private final JdbcTemplate jdbcTemplate;

    @Override
    public List<OccupationalRiskAttrModel> getByFactorId(Long factorId) {
        return jdbcTemplate.query("SELECT attr_name, attr_value FROM pf_risk_attr WHERE factor_id = ? ORDER BY id",
                BeanPropertyRowMapper.newInstance(OccupationalRiskAttrModel.class), factorId);
    }
}
