/*
 * Element lookup contract with a single list query returning SysElementVo items.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.modules.sys.model.sys.param.SysElementListParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysElementVo;

import java.util.List;

public interface ISysElementProvider {

    List<SysElementVo> listNeutronsByProton(SysElementListParam sysElementListParam);
}
