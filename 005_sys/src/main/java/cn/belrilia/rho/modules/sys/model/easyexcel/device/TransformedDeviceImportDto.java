/*
 * Bundles a device entity with its ray, source, non-sealed source and sealed source entities so
 * they travel together as one serializable object. Lombok @Data supplies getters, setters, equals,
 * hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.device;

import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;

import java.io.Serializable;

import lombok.Data;

@Data
public class TransformedDeviceImportDto implements Serializable {
    private static final long serialVersionUID = -7456448702109016634L;

    private EDevice deviceBase;
    private EDeviceRay deviceRay;
    private EDeviceSource deviceSource;
    private ESourceNonSealed sourceNonSealed;
    private ESourceSealed sourceSealed;
}
