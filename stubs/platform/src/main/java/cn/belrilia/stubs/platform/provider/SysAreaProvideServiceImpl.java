// Stand-in for the outside platform: area (administrative division) service, read from pf_area.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3OneVo;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService(version = "1.0.0")
@RequiredArgsConstructor
public class SysAreaProvideServiceImpl implements ISysAreaProvideService {

    private final JdbcTemplate jdbcTemplate;

    /**
     * The area of this id with its level and the ids of the province, city, district and street it
     * lies in; null when there is none.
     */
    @Override
    public SysAreaV3OneVo getAreaByIdV3(Long areaId) {
        if (areaId == null) {
            return null;
        }
        List<SysAreaV3OneVo> list = jdbcTemplate.query(
                "SELECT id, level, province_id, city_id, area_id, street_id FROM pf_area WHERE id = ?",
                BeanPropertyRowMapper.newInstance(SysAreaV3OneVo.class), areaId);
        return list.isEmpty() ? null : list.get(0);
    }
}
