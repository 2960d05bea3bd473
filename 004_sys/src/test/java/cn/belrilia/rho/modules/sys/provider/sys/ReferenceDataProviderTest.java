/*
 * Checks the area, parameter and file providers against the database. The area test relies on the
 * ids, names and parent links of the rows seeded by db/data.sql. The parameter and file tests save
 * their own rows under random codes and hashes so they do not meet existing data.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.SysTest;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.entity.sys.SysParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaTreeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysParamService;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Reference data (SysAreaProviderImpl over the areas of db/data.sql, SysParamProviderImpl) and file
 * metadata (SysFileProvideImpl).
 */
@SysTest
class ReferenceDataProviderTest {

    @Autowired
    private SysAreaProviderImpl areaProvider;
    @Autowired
    private SysParamProviderImpl paramProvider;
    @Autowired
    private ISysParamService paramService;
    @Autowired
    private SysFileProvideImpl fileProvider;

    @Test
    void areasFormATreeAndResolveFromTheirAddress() {
        // The children of 330100000000 in the seed data are a single district, which itself has
        // children.
        List<SysAreaTreeVo> districts = areaProvider.getAreaTreeList(330100000000L);
        assertEquals(List.of("上城区"), districts.stream().map(SysAreaTreeVo::getName).toList());
        assertTrue(districts.get(0).getIsParent());
        // A null parent gives the top of the tree, whose first node has id 0.
        assertEquals(0L, areaProvider.getAreaTreeList(null).get(0).getId());
        assertEquals("清波街道", areaProvider.getSubAreaByIdAndLevel(330102000000L).get(0).getName());

        // An address is a chain of names joined by '>' from province down. The full chain resolves
        // to the street id 330102001000.
        assertEquals(330102001000L, areaProvider.getByAreaAddress("浙江省>杭州市>上城区>清波街道"));
        // an unknown lower level falls back to the level above
        assertEquals(330100000000L, areaProvider.getByAreaAddress("浙江省>杭州市>无此区"));
        // The reverse lookup: an id gives its chain of names up to itself.
        assertEquals("浙江省>杭州市>上城区", areaProvider.getAreaAddress(330102000000L));
        // Holds for the street id 330102001000 checked against the city id 330100000000 above it.
        assertTrue(areaProvider.hasPermission(330102001000L, 330100000000L));
    }

    @Test
    void aParamTypeIsNamedByTheParamWithItsCode() {
        // A random code is used for the type row, saved with type 0. Its two members use codes
        // type+1 and type+2 and carry the code as their type. The bound of 1e9 keeps type+2 within
        // int.
        int type = ThreadLocalRandom.current().nextInt(100_000, 1_000_000_000);
        paramService.save(param("检查类型", type, 0L));
        paramService.save(param("甲", type + 1, (long) type));
        paramService.save(param("乙", type + 2, (long) type));

        // A large limit puts the new type on the one page returned, whatever else the table holds.
        PageParam page = new PageParam();
        page.setLimit(100_000);
        SysParamTypeVo vo = paramProvider.getParamTypeList(page).stream()
                .filter(t -> t.getType() == type).findFirst().orElseThrow();
        assertEquals("检查类型", vo.getName());
        // Listing by the type returns exactly its two members.
        assertEquals(2, paramProvider.getList((long) type).size());
    }

    @Test
    void aFileIsFoundByIdAndHashWithItsAddress() {
        SysFile file = new SysFile();
        String hash = "H" + ThreadLocalRandom.current().nextLong(1L << 40);
        file.setFileName("证明.pdf");
        file.setFileHash(hash);
        file.setOssUrl("proof/" + hash + ".pdf");
        // The full address read back ends with the stored relative ossUrl, so it is built by
        // prefixing that path. The same row is found again by its random hash.
        SysFileVo added = fileProvider.addSysFile(file, 1L);
        assertTrue(fileProvider.getFileById(added.getId()).getFullOssUrl().endsWith("proof/" + hash + ".pdf"));
        assertEquals(added.getId(), fileProvider.getFileByHash(hash).getId());
    }

    /**
     * Builds an unsaved SysParam from its name, code and type.
     */
    private static SysParam param(String name, int code, Long type) {
        SysParam param = new SysParam();
        param.setName(name);
        param.setCode(code);
        param.setType(type);
        return param;
    }
}
