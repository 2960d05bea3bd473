/*
 * Exercises the bulletin provider against the started module. One test saves a file, adds a type-2
 * bulletin pointing at it, lists it with the file name joined in, then removes it and sees the
 * count fall to zero. The other files a type-1 entry under category 2, reads its file id back, and
 * checks that a second add in that category and a removal both throw.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyBulletinParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCompanyBulletinListVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.sys.ISysFileService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import javax.smarthse.framework.exception.ServiceException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Company bulletins through BCompanyBulletinProviderImpl.
 */
@SysTest
class BCompanyBulletinProviderTest {

    @Autowired
    private BCompanyBulletinProviderImpl provider;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private ISysFileService fileService;

    /**
     * One parameter shape serves add, list, lookup and remove; operator 1 is set on every call.
     */
    private static BCompanyBulletinParam bulletin(Long cid, int type, Integer categoryCode, String name, Long fileId) {
        BCompanyBulletinParam p = new BCompanyBulletinParam();
        p.setCid(cid);
        p.setType(type);
        p.setCategoryCode(categoryCode);
        p.setName(name);
        p.setFileId(fileId);
        p.setOperatorId(1L);
        return p;
    }

    @Test
    void aProcedureIsListedWithItsFileAndCanBeRemoved() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        SysFile file = new SysFile();
        file.setFileName("规程.pdf");
        file.setFileExt("pdf");
        file.setOssUrl("bulletin/" + k + ".pdf");
        // The file is saved first so its id exists when the bulletin refers to it.
        fileService.save(file);
        provider.addOrEditBulletin(bulletin(c.getId(), 2, null, "操作规程" + k, file.getId()));

        // The list is filtered by company and type 2, and the company is new with a random key, so
        // exactly one row is expected.
        List<BCompanyBulletinListVo> list = provider.getBulletinList(bulletin(c.getId(), 2, null, null, null)).getData();
        assertEquals(1, list.size());
        assertEquals("操作规程" + k, list.get(0).getName());
        assertEquals("规程.pdf", list.get(0).getFileName());

        BCompanyBulletinParam remove = bulletin(c.getId(), 2, null, null, null);
        remove.setId(list.get(0).getId());
        provider.removeBulletin(remove);
        // getCount is checked here, so the total of the result must also drop to zero, not only
        // the data list.
        assertEquals(0, provider.getBulletinList(bulletin(c.getId(), 2, null, null, null)).getCount());
    }

    @Test
    void aRuleCategoryIsFiledOnceAndRulesAreNotRemoved() {
        String k = BTestData.key();
        BCompany c = BTestData.company(companyService, "A" + k, "CC" + k);
        // File id 7 need not name a saved file; this test only reads the id back.
        provider.addOrEditBulletin(bulletin(c.getId(), 1, 2, null, 7L));
        assertEquals(7L, provider.getOneByParam(bulletin(c.getId(), 1, 2, null, null)).getFileId());
        // Category 3 was never filed for this company, so the lookup returns null rather than
        // throwing.
        assertNull(provider.getOneByParam(bulletin(c.getId(), 1, 3, null, null)));

        // The same company, type 1 and category 2 with a different file id is refused, so
        // uniqueness is per category, not per file.
        ServiceException e = assertThrows(ServiceException.class,
                () -> provider.addOrEditBulletin(bulletin(c.getId(), 1, 2, null, 8L)));
        assertEquals("该管理制度类型文件已存在，不能重复添加", e.getMessage());
        BCompanyBulletinParam remove = bulletin(c.getId(), 1, 2, null, null);
        remove.setId(provider.getOneByParam(remove).getId());
        // Unlike the type-2 bulletin in the other test, a type-1 entry cannot be removed.
        assertThrows(ServiceException.class, () -> provider.removeBulletin(remove));
    }
}
