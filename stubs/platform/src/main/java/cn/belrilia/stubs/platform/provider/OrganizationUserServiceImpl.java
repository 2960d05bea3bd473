// Stand-in for the outside platform: supervision users (pf_organization_user, their roles in
// pf_user_role, the authorised zwdd accounts in pf_zwdd_account).
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.modules.health.supervise.entity.basic.Organization;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationUserService;
import cn.belrilia.modules.health.supervise.enums.sys.UserSystemWideEnum;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3OneVo;
import cn.belrilia.rho.core.framework.utils.CommonsUtils;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.transaction.annotation.Transactional;

/**
 * Passwords arrive as the 32-char lowercase md5 of the clear password (what the client sends), except
 * resetPassword, which gets the clear default password; stored is
 * CommonsUtils.encryptPassword(md5, salt) with the user's hex salt.
 */
@Slf4j
@DubboService
@RequiredArgsConstructor
public class OrganizationUserServiceImpl implements IOrganizationUserService {

    /** 新增、导入用户的初始密码（与监管端重置密码相同） */
    private static final String DEFAULT_PASSWORD = "Zjs@2022";

    private static final String USER_SELECT = "SELECT u.*, o.name AS organization_name FROM pf_organization_user u"
            + " LEFT JOIN pf_organization o ON o.id = u.oid";

    private final JdbcTemplate jdbcTemplate;

    private final NamedParameterJdbcTemplate namedJdbcTemplate;

    @Override
    public OrganizationUser getUserByuserame(String username) {
        return first(users(USER_SELECT + " WHERE u.username = ?", username));
    }

    @Override
    public OrganizationUser getUserInfoById(Long id) {
        return first(users(USER_SELECT + " WHERE u.id = ?", id));
    }

    @Override
    public OrganizationUser getById(Long id) {
        return first(users(USER_SELECT + " WHERE u.id = ?", id));
    }

    @Override
    public Long getAccountId(String mobile) {
        return accountIdByTel(mobile);
    }

    @Override
    public Long getAccountIdByTel(String tel) {
        return accountIdByTel(tel);
    }

    @Override
    public void bindTel(Long userId, String tel) {
        jdbcTemplate.update("UPDATE pf_organization_user SET tel = ?, update_by = ?, update_date = ? WHERE id = ?",
                tel, userId, new Date(), userId);
    }

    @Override
    public List<OrganizationUser> getUserListByAccoundId(Long accountId) {
        return users(USER_SELECT + " WHERE u.account_id = ? ORDER BY u.id", accountId);
    }

    @Override
    public List<OrganizationUser> getUserInfoListByOid(Long oid) {
        return users(USER_SELECT + " WHERE u.oid = ? ORDER BY u.id", oid);
    }

    @Override
    public void modifyPassword(Long userId, String oldPassword, String newPassword) {
        OrganizationUser user = getById(userId);
        if (user == null) {
            throw new ServiceException("用户不存在");
        }
        if (!CommonsUtils.encryptPassword(oldPassword, user.getSalt()).equals(user.getPassword())) {
            throw new ServiceException("原密码错误");
        }
        setPassword(userId, CommonsUtils.encryptPassword(newPassword, user.getSalt()), false, userId);
    }

    @Override
    public void modifyPassword(Long userId, String newPassword) {
        OrganizationUser user = getById(userId);
        if (user == null) {
            throw new ServiceException("用户不存在");
        }
        setPassword(userId, CommonsUtils.encryptPassword(newPassword, user.getSalt()), false, userId);
    }

    /**
     * One page of users. userAreaId/userAreaLevel and searchAreaId/searchAreaLevel keep the users whose
     * organisation lies in that area; isOnlineSpecialTestUser FALSE leaves test users out; count FALSE
     * skips the count (records is then the row count of the page).
     */
    @Override
    public JqGridData<OrganizationUserV3ListVo> getOrganizationUserList(OrganizationUserV3ListParam param) {
        StringBuilder where = new StringBuilder(" FROM pf_organization_user u"
                + " LEFT JOIN pf_organization o ON o.id = u.oid LEFT JOIN pf_area a ON a.id = o.area_id WHERE 1 = 1");
        Map<String, Object> args = new HashMap<>();
        if (Boolean.FALSE.equals(param.getIsOnlineSpecialTestUser())) {
            where.append(" AND u.is_test = 0");
        }
        if (param.getUserAreaId() != null && param.getUserAreaLevel() != null) {
            where.append(" AND a.").append(areaColumn(param.getUserAreaLevel())).append(" = :userAreaId");
            args.put("userAreaId", param.getUserAreaId());
        }
        if (param.getSearchAreaId() != null && param.getSearchAreaLevel() != null) {
            where.append(" AND a.").append(areaColumn(param.getSearchAreaLevel())).append(" = :searchAreaId");
            args.put("searchAreaId", param.getSearchAreaId());
        }
        int page = param.getPage() == null || param.getPage() < 1 ? 1 : param.getPage();
        int rows = param.getRows() == null || param.getRows() < 1 ? 10 : param.getRows();
        args.put("limit", rows);
        args.put("offset", (long) (page - 1) * rows);
        List<OrganizationUserV3ListVo> list = namedJdbcTemplate.query(
                "SELECT u.id, u.oid, o.name AS organization_name, u.username, u.full_name, u.tel, u.department, u.post,"
                        + " u.is_manger, u.is_forbidden, (SELECT GROUP_CONCAT(r.name ORDER BY r.id) FROM pf_user_role ur"
                        + " JOIN pf_role r ON r.id = ur.role_id WHERE ur.user_id = u.id) AS role_name"
                        + where + " ORDER BY u.id LIMIT :limit OFFSET :offset", args,
                BeanPropertyRowMapper.newInstance(OrganizationUserV3ListVo.class));
        long records = Boolean.FALSE.equals(param.getCount()) ? list.size()
                : Objects.requireNonNull(namedJdbcTemplate.queryForObject("SELECT COUNT(*)" + where, args, Long.class));

        JqGridData<OrganizationUserV3ListVo> result = new JqGridData<>();
        result.setPage(page);
        result.setRecords(records);
        result.setTotal((int) ((records + rows - 1) / rows));
        result.setRows(list);
        return result;
    }

    @Override
    public OrganizationUserV3OneVo getOrganizationUserOne(Long id) {
        return first(jdbcTemplate.query("SELECT u.username, o.name AS oname FROM pf_organization_user u"
                        + " LEFT JOIN pf_organization o ON o.id = u.oid WHERE u.id = ?",
                BeanPropertyRowMapper.newInstance(OrganizationUserV3OneVo.class), id));
    }

    /**
     * Adds the user with the initial password DEFAULT_PASSWORD, the zwdd account bound to the tel and the
     * role param.role; false when the username is taken.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean save(OrganizationUserV3AddParam param) {
        if (getUserByuserame(param.getUsername()) != null) {
            return false;
        }
        Map<String, Object> row = newUserRow(param.getOid(), param.getUsername(), param.getFullName(), param.getTel(),
                param.getIsManger(), param.getLoginUserId(), new Date());
        row.put("department", param.getDepartment());
        row.put("post", param.getPost());
        Long id = new SimpleJdbcInsert(jdbcTemplate).withTableName("pf_organization_user")
                .usingColumns(row.keySet().toArray(new String[0])).usingGeneratedKeyColumns("id")
                .executeAndReturnKey(row).longValue();
        if (param.getRole() != null) {
            jdbcTemplate.update("INSERT INTO pf_user_role (user_id, role_id) VALUES (?, ?)", id, param.getRole());
        }
        return true;
    }

    /**
     * Sets the user's organisation, names, tel (and the zwdd account bound to it), department, post and
     * manager flag, and its role to param.role when given.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean update(OrganizationUserV3EditParam param) {
        int count = jdbcTemplate.update("UPDATE pf_organization_user SET oid = ?, username = ?, full_name = ?, tel = ?,"
                        + " department = ?, post = ?, is_manger = ?, account_id = ?, update_by = ?, update_date = ? WHERE id = ?",
                param.getOid(), param.getUsername(), param.getFullName(), param.getTel(), param.getDepartment(),
                param.getPost(), Boolean.TRUE.equals(param.getIsManger()), accountIdByTel(param.getTel()),
                param.getLoginUserId(), new Date(), param.getId());
        if (count > 0 && param.getRole() != null) {
            jdbcTemplate.update("DELETE FROM pf_user_role WHERE user_id = ?", param.getId());
            jdbcTemplate.update("INSERT INTO pf_user_role (user_id, role_id) VALUES (?, ?)", param.getId(), param.getRole());
        }
        return count > 0;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean delete(List<Long> ids, Long loginUserId) {
        if (CollUtil.isEmpty(ids)) {
            return false;
        }
        Map<String, Object> args = Map.of("ids", ids);
        namedJdbcTemplate.update("DELETE FROM pf_user_role WHERE user_id IN (:ids)", args);
        int count = namedJdbcTemplate.update("DELETE FROM pf_organization_user WHERE id IN (:ids)", args);
        log.info("delete: users {} deleted by {}", ids, loginUserId);
        return count > 0;
    }

    @Override
    public boolean enableOrDisable(List<Long> ids, Boolean isForbidden, Long loginUserId) {
        if (CollUtil.isEmpty(ids) || isForbidden == null) {
            return false;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("ids", ids);
        args.put("isForbidden", isForbidden);
        args.put("updateBy", loginUserId);
        args.put("updateDate", new Date());
        return namedJdbcTemplate.update("UPDATE pf_organization_user SET is_forbidden = :isForbidden,"
                + " update_by = :updateBy, update_date = :updateDate WHERE id IN (:ids)", args) > 0;
    }

    /**
     * Sets the clear newPassword (the user then logs in with it) and marks it as a default password.
     */
    @Override
    public boolean resetPassword(Long id, String newPassword, Long loginUserId) {
        OrganizationUser user = getById(id);
        if (user == null) {
            return false;
        }
        return setPassword(id, CommonsUtils.encryptPassword(SecureUtil.md5(newPassword), user.getSalt()), true, loginUserId);
    }

    /** a new user's row: the initial password DEFAULT_PASSWORD and the zwdd account bound to the tel */
    private Map<String, Object> newUserRow(Long oid, String username, String fullName, String tel, Boolean isManger,
                                           Long createBy, Date createDate) {
        String salt = RandomUtil.randomString("0123456789abcdef", 16);
        Map<String, Object> row = new HashMap<>();
        row.put("oid", oid);
        row.put("username", username);
        row.put("full_name", fullName);
        row.put("tel", tel);
        row.put("password", CommonsUtils.encryptPassword(SecureUtil.md5(DEFAULT_PASSWORD), salt));
        row.put("salt", salt);
        row.put("is_manger", Boolean.TRUE.equals(isManger));
        row.put("is_default_pwd", true);
        row.put("account_id", accountIdByTel(tel));
        row.put("system_wide", String.valueOf(UserSystemWideEnum.RHO.getCode()));
        row.put("create_by", createBy);
        row.put("create_date", createDate);
        return row;
    }

    /**
     * Inserts the rows (initial password DEFAULT_PASSWORD, the zwdd account bound to the tel, the row's
     * role), all or none.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importOrganizationUserData(List<OrganizationUserV3ImportDto> list) {
        if (CollUtil.isEmpty(list)) {
            return;
        }
        Date now = new Date();
        for (OrganizationUserV3ImportDto dto : list) {
            Map<String, Object> row = newUserRow(dto.getOid(), dto.getUsername(), dto.getFullName(), dto.getTel(),
                    dto.getIsManger(), dto.getLoginUserId(), now);
            if (dto.getId() != null) {
                row.put("id", dto.getId());
            }
            // only the columns given, so the others take their defaults
            SimpleJdbcInsert insert = new SimpleJdbcInsert(jdbcTemplate).withTableName("pf_organization_user")
                    .usingColumns(row.keySet().toArray(new String[0]));
            Long id = dto.getId();
            if (id == null) {
                // a generated key column is left out of the insert, so only when no id is given
                id = insert.usingGeneratedKeyColumns("id").executeAndReturnKey(row).longValue();
            } else {
                insert.execute(row);
            }
            if (dto.getRole() != null) {
                jdbcTemplate.update("INSERT IGNORE INTO pf_user_role (user_id, role_id) VALUES (?, ?)", id, dto.getRole());
            }
        }
        log.info("importOrganizationUserData: {} users imported", list.size());
    }

    @Override
    public void rollbackImportUserData(List<Long> ids, Long loginUserId) {
        List<Long> idList = ids == null ? new ArrayList<>()
                : ids.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (!idList.isEmpty()) {
            delete(idList, loginUserId);
        }
    }

    private boolean setPassword(Long id, String password, boolean isDefaultPwd, Long updateBy) {
        return jdbcTemplate.update("UPDATE pf_organization_user SET password = ?, is_default_pwd = ?, update_by = ?,"
                + " update_date = ? WHERE id = ?", password, isDefaultPwd, updateBy, new Date(), id) > 0;
    }

    private Long accountIdByTel(String tel) {
        if (StrUtil.isBlank(tel)) {
            return null;
        }
        return first(jdbcTemplate.queryForList("SELECT account_id FROM pf_zwdd_account WHERE tel = ?", Long.class, tel));
    }

    /**
     * Users with their system-wide codes, role ids and organisation.
     */
    private List<OrganizationUser> users(String sql, Object... args) {
        BeanPropertyRowMapper<OrganizationUser> bean = BeanPropertyRowMapper.newInstance(OrganizationUser.class);
        RowMapper<OrganizationUser> mapper = (rs, i) -> {
            OrganizationUser user = bean.mapRow(rs, i);
            user.setSystemWideList(StrUtil.split(rs.getString("system_wide"), ',', true, true).stream()
                    .map(Integer::valueOf).collect(Collectors.toSet()));
            return user;
        };
        List<OrganizationUser> list = jdbcTemplate.query(sql, mapper, args);
        for (OrganizationUser user : list) {
            user.setRoleList(jdbcTemplate.queryForList("SELECT role_id FROM pf_user_role WHERE user_id = ? ORDER BY role_id",
                    Long.class, user.getId()));
            user.setOrganization(first(jdbcTemplate.query("SELECT id, name, area_id, level FROM pf_organization WHERE id = ?",
                    BeanPropertyRowMapper.newInstance(Organization.class), user.getOid())));
        }
        return list;
    }

    /**
     * The pf_area column holding the id of the area of this level (1 province ... 4 street).
     */
    private static String areaColumn(Byte level) {
        switch (level) {
            case 1:
                return "province_id";
            case 2:
                return "city_id";
            case 3:
                return "area_id";
            default:
                return "street_id";
        }
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
