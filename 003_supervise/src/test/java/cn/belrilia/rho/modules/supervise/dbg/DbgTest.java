package cn.belrilia.rho.modules.supervise.dbg;

import cn.belrilia.rho.modules.supervise.SuperviseTest;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;
import org.apache.dubbo.config.annotation.DubboReference;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

@SuperviseTest
class DbgTest {
    @DubboReference
    private ISysAreaProvider areaProvider;
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @Test
    void dbg() {
        for (int i = 0; i < 6; i++) {
            System.out.println("DBG area " + areaProvider.getAreaById(330000000000L));
        }
        Long id = org.springframework.test.util.AopTestUtils.class != null ? null : null;
        System.out.println("DBG staff " + staffBaseInfoService.getById(1L));
    }
}
