/*
 * Checks four company-structure providers against the Spring test context: practice addresses,
 * departments, posts and the leading group. Each test creates its own company with a key-suffixed
 * name and builds addresses, departments, posts or staff under that company id. The tests assert
 * the rules the providers enforce: one main address, unique address names, blocked deletes,
 * cascade names rebuilt on rename, a company's own post preferred on import, and only one leading
 * group per company.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyAddressEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.param.BRayManageEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.b.vo.company.CompanyAddressVo;
import cn.belrilia.rho.modules.sys.model.c.param.PostQueryParam;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import javax.smarthse.framework.exception.ServiceException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Company structure: practice addresses, departments, posts and the leading group.
 */
@SysTest
class CompanyStructureProviderTest {

    @Autowired
    private BCompanyAddressProviderImpl addressProvider;
    @Autowired
    private OrgProviderImpl orgProvider;
    @Autowired
    private PostProviderImpl postProvider;
    @Autowired
    private RayManagerImpl rayManager;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBOrgService orgService;
    @Autowired
    private IBPostService postService;
    @Autowired
    private ICStaffService staffService;

    /**
     * The street text is derived from the name, so two addresses with different names also have
     * different street text; isMain is 1 or 0 in these tests.
     */
    private static BCompanyAddressEditParam address(Long cid, String name, long areaId, Integer isMain) {
        BCompanyAddressEditParam p = new BCompanyAddressEditParam();
        p.setCid(cid);
        p.setName(name);
        p.setAreaId(areaId);
        p.setAddress(name + "路1号");
        p.setIsMain(isMain);
        return p;
    }

    /**
     * Adding a second main address moves the main role to it. A third address is rejected when its
     * name repeats one already used, and also when its area id is already taken.
     */
    @Test
    void aNewMainAddressTakesOverAndNamesStayUnique() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        addressProvider.addCompanyAddress(address(c.getId(), "一院", 1L, 1));
        // Both addresses are added with isMain 1, so the main one after this is decided by the
        // provider, not by the input.
        addressProvider.addCompanyAddress(address(c.getId(), "二院", 2L, 1));

        assertEquals("二院", addressProvider.getMainAddress(c.getId()).getName());
        List<CompanyAddressVo> list = addressProvider.getAddressVoList(c.getId());
        assertEquals(2, list.size());
        // A freshly added address has no machine rooms, so its count is 0 and not null.
        assertEquals(0, list.get(0).getMachineRoomNum());

        ServiceException e = assertThrows(ServiceException.class,
                () -> addressProvider.addCompanyAddress(address(c.getId(), "一院", 3L, 0)));
        assertEquals("保存失败，执业地址名称已存在: 一院", e.getMessage());
        // "三院" is a new name and a new street, so area id 2, which "二院" already holds, is the only
        // field it shares with an existing address; the call is still rejected.
        assertThrows(ServiceException.class, () -> addressProvider.addCompanyAddress(address(c.getId(), "三院", 2L, 0)));
    }

    /**
     * The main address cannot be deleted. An address whose department has a staff member cannot be
     * deleted either, and that case has its own message.
     */
    @Test
    void anAddressWithStaffOrTheMainOneIsNotDeleted() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        addressProvider.addCompanyAddress(address(c.getId(), "一院", 1L, 1));
        addressProvider.addCompanyAddress(address(c.getId(), "二院", 2L, 0));
        List<BCompanyAddress> addresses = addressProvider.getAddressListByCid(c.getId());
        // Relies on getAddressListByCid returning the addresses in insertion order, so index 1 is
        // "二院".
        BCompanyAddress second = addresses.get(1);

        BOrgEditParam org = new BOrgEditParam();
        org.setCid(c.getId());
        // subCid ties the department to the second address, which is how the staff member below
        // ends up attached to that address.
        org.setSubCid(second.getId());
        org.setPid(0L);
        org.setName("放射科");
        BOrgVo dept = orgProvider.addInfo(org);
        CStaff staff = new CStaff();
        staff.setCid(c.getId());
        staff.setOrgId(dept.getId());
        staff.setPostStatus(0);
        staffService.save(staff);

        // The first address is the main one, so its delete is refused; the message is not checked
        // here.
        assertThrows(ServiceException.class, () -> addressProvider.deleteCompanyAddressById(addresses.get(0).getId()));
        ServiceException e = assertThrows(ServiceException.class, () -> addressProvider.deleteCompanyAddressById(second.getId()));
        assertEquals("该地址下有员工，不能直接删除", e.getMessage());
    }

    /**
     * A child department's cascade name is the parent's name and its own, joined by a comma.
     * Renaming the parent rewrites the child's cascade name, and the child can also be found by a
     * path that uses a separator given by the caller.
     */
    @Test
    void renamingADepartmentRenamesTheCascadeOfItsChildren() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BOrgEditParam top = new BOrgEditParam();
        top.setCid(c.getId());
        top.setPid(0L);
        top.setName("医务部");
        BOrgVo topVo = orgProvider.addInfo(top);
        BOrgEditParam child = new BOrgEditParam();
        child.setCid(c.getId());
        child.setPid(topVo.getId());
        child.setName("放射科");
        BOrgVo childVo = orgProvider.addInfo(child);
        assertEquals("医务部,放射科", orgService.getById(childVo.getId()).getCascadeName());

        // Setting the id on the add parameter turns it into an edit of the top department.
        top.setId(topVo.getId());
        top.setName("医疗部");
        orgProvider.editInfo(top);
        BOrg renamed = orgService.getById(childVo.getId());
        assertEquals("医疗部,放射科", renamed.getCascadeName());
        // The lookup is given a "/" path and "/" as the separator, yet it finds the row whose
        // stored cascade name uses commas.
        assertEquals(childVo.getId(), orgService.getCompanyOrgByCascadeName(c.getId(), "医疗部/放射科", "/").getId());
    }

    /**
     * Two posts share one name: a common type-0 post and a type-1 post owned by the company.
     * Import resolves the name to the company's own post, while a company id that owns no post
     * (-1) falls back to the common one. The paged query by cid and keyword returns both posts.
     */
    @Test
    void importingPrefersTheCompanysOwnPostOverTheDefaultOne() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BPost common = new BPost();
        common.setName("技师" + k);
        common.setType(0);
        postService.save(common);
        BPost own = new BPost();
        own.setName("技师" + k);
        own.setType(1);
        own.setCid(c.getId());
        postService.save(own);

        assertEquals(own.getId(), postProvider.getPostInfoForImporting(c.getId(), "技师" + k).getId());
        assertEquals(common.getId(), postProvider.getPostInfoForImporting(-1L, "技师" + k).getId());
        PostQueryParam q = new PostQueryParam();
        q.setCid(c.getId());
        q.setKeyword(k);
        List<BPostVo> page = postProvider.getPage(q).getData();
        assertEquals(2, page.size());
    }

    /**
     * The first add returns a saved group with an id. Adding again for the same company fails with
     * a fixed message telling the user to edit the existing group.
     */
    @Test
    void aCompanyHasOneLeadingGroup() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        BRayManageEditParam p = new BRayManageEditParam();
        p.setCid(c.getId());
        p.setName("放射防护领导小组");
        assertTrue(rayManager.add(p).getId() != null);
        ServiceException e = assertThrows(ServiceException.class, () -> rayManager.add(p));
        assertEquals("已经存在领导小组，无需重复添加，若信息有误，请编辑", e.getMessage());
    }
}
