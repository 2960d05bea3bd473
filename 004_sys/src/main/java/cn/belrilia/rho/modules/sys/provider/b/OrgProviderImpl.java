/*
 * Adds, edits and removes organization records for remote Dubbo callers. Add and edit return the
 * view built by the org service, while remove returns nothing; all three take the same edit
 * parameter type.
 */
package cn.belrilia.rho.modules.sys.provider.b;

import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;
import cn.belrilia.rho.modules.sys.provider.company.IOrgProvider;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class OrgProviderImpl implements IOrgProvider {

    private final IBOrgService orgService;

    @Override
    public BOrgVo addInfo(BOrgEditParam param) {
        return orgService.addInfo(param);
    }

    @Override
    public BOrgVo editInfo(BOrgEditParam param) {
        return orgService.editInfo(param);
    }

    @Override
    public void removeInfo(BOrgEditParam param) {
        orgService.removeInfo(param);
    }
}
