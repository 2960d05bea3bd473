/*
 * Declares the one-way mapping from a training-certificate edit parameter to its entity; INSTANCE
 * offers access outside Spring injection.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertEditParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface CTrainingCertConverter {

    CTrainingCertConverter INSTANCE = Mappers.getMapper(CTrainingCertConverter.class);

    CTrainingCert param2Entity(TrainingCertEditParam trainingCertEditParam);
}
