// Stand-in for the outside platform: roles (v3), read from pf_role / pf_user_role.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.health.supervise.model.sys.v3.role.SysRoleV3ListParam;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysRoleV3Service;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3SelectVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.role.SysRoleV3Vo;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService
@RequiredArgsConstructor
public class SysRoleV3ServiceImpl implements ISysRoleV3Service {

    private final JdbcTemplate jdbcTemplate;

    /**
     * The roles of param.systemWide (and of param.level when given).
     */
    @Override
    public PageInfo<SysRoleV3Vo> selectRoleForComList(SysRoleV3ListParam param) {
        return new PageInfo<>(roles(param));
    }

    @Override
    public List<SysRoleV3Vo> selectRoleListByUserId(Long userId) {
        return jdbcTemplate.query("SELECT r.* FROM pf_role r JOIN pf_user_role ur ON ur.role_id = r.id"
                + " WHERE ur.user_id = ? ORDER BY r.id", BeanPropertyRowMapper.newInstance(SysRoleV3Vo.class), userId);
    }

    /**
     * The roles of param.systemWide (and param.level) to pick from; null when there are none.
     */
    @Override
    public SysRoleV3SelectVo selectRoleSelectList(SysRoleV3ListParam param) {
        List<SysRoleV3Vo> roles = roles(param);
        if (roles.isEmpty()) {
            return null;
        }
        SysRoleV3SelectVo result = new SysRoleV3SelectVo();
        result.setRoleList(roles);
        return result;
    }

    private List<SysRoleV3Vo> roles(SysRoleV3ListParam param) {
        StringBuilder sql = new StringBuilder("SELECT * FROM pf_role WHERE system_wide = ?");
        List<Object> args = new ArrayList<>();
        args.add(param.getSystemWide());
        if (param.getLevel() != null) {
            sql.append(" AND level = ?");
            args.add(param.getLevel());
        }
        return jdbcTemplate.query(sql.append(" ORDER BY id").toString(), BeanPropertyRowMapper.newInstance(SysRoleV3Vo.class),
                args.toArray());
    }
}
