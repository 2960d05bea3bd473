/*
 * Bundles one device's data into a single serializable payload: a base part, a ray part, a source
 * part, sealed and non-sealed source parts, and a list of relations.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import jakarta.validation.Valid;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ThirdDeviceDto implements Serializable {

    private static final long serialVersionUID = -5440999278622524674L;

    @Valid
    private ThirdDeviceBaseDto deviceBaseDto;

    private ThirdDeviceRayDto deviceRayDto;

    private ThirdDeviceSourceDto deviceSourceDto;

    private ThirdSourceSealedDto sourceSealedDto;

    private ThirdSourceNonSealedDto sourceNonSealedDto;

    private List<ThirdDeviceRelationDto> relationDtoList;
}
