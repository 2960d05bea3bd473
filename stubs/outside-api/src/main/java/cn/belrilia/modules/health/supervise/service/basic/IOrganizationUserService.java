// Stand-in: Dubbo interface of the outside health-supervise platform's supervision users.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.health.supervise.service.basic;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3AddParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3EditParam;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ImportDto;
import cn.belrilia.modules.health.supervise.model.sys.v3.organization.OrganizationUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3ListVo;
import cn.belrilia.modules.health.supervise.vo.sys.v3.organization.OrganizationUserV3OneVo;

import java.util.List;

public interface IOrganizationUserService {

    /** The user with this username (the outside name is spelt so), or null. */
    OrganizationUser getUserByuserame(String username);

    /** The user with its organization filled in, or null. */
    OrganizationUser getUserInfoById(Long id);

    OrganizationUser getById(Long id);

    /** The zwdd (浙政钉) account id bound to this mobile, or null. */
    Long getAccountId(String mobile);

    /** The zwdd (浙政钉) account id bound to this mobile, or null. */
    Long getAccountIdByTel(String tel);

    void bindTel(Long userId, String tel);

    /** The users bound to a zwdd account (the outside name is spelt so). */
    List<OrganizationUser> getUserListByAccoundId(Long accountId);

    List<OrganizationUser> getUserInfoListByOid(Long oid);

    /** Changes the password after checking the old one. */
    void modifyPassword(Long userId, String oldPassword, String newPassword);

    void modifyPassword(Long userId, String newPassword);

    JqGridData<OrganizationUserV3ListVo> getOrganizationUserList(OrganizationUserV3ListParam param);

    OrganizationUserV3OneVo getOrganizationUserOne(Long id);

    boolean save(OrganizationUserV3AddParam param);

    boolean update(OrganizationUserV3EditParam param);

    boolean delete(List<Long> ids, Long loginUserId);

    boolean enableOrDisable(List<Long> ids, Boolean isForbidden, Long loginUserId);

    boolean resetPassword(Long id, String newPassword, Long loginUserId);

    void importOrganizationUserData(List<OrganizationUserV3ImportDto> list);

    /** Removes the users of an import by their ids. */
    void rollbackImportUserData(List<Long> ids, Long loginUserId);
}
