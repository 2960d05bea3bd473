/*
 * Converts device records from two outside sources into the device entities: third-party DTOs, and
 * WandaZwyDeviceVo sync rows. The targets are a base EDevice plus ray, sealed-source,
 * non-sealed-source and device-source detail entities. Each method is stateless and independent of
 * the others, so the base entity and a detail entity are built by separate calls on the same
 * input. The DTO methods copy typed values field for field. The Vo methods receive numbers and
 * dates as strings and parse them, skipping null strings so the entity field stays unset. Every
 * method returns null for a null input rather than an empty entity.
 */
package cn.belrilia.rho.modules.third.converter;

import cn.belrilia.rho.modules.sys.entity.e.EDevice;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceRay;
import cn.belrilia.rho.modules.sys.entity.e.EDeviceSource;
import cn.belrilia.rho.modules.sys.entity.e.ESourceNonSealed;
import cn.belrilia.rho.modules.sys.entity.e.ESourceSealed;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceBaseDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceRayDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdDeviceSourceDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdSourceNonSealedDto;
import cn.belrilia.rho.modules.sys.model.third.param.ThirdSourceSealedDto;
import cn.belrilia.rho.modules.sys.model.wanda.sync.vo.WandaZwyDeviceVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean with no fields, so one shared instance can serve concurrent callers.
 */
@Component
public class DeviceCommonConverterImpl implements DeviceCommonConverter
{

	@Override
	public EDevice thirdBaseDto2Entity(ThirdDeviceBaseDto dto)
	{
		if ( dto == null )
		{
			return null;
		}

		EDevice eDevice = new EDevice();

		// The id is copied from the DTO, unlike the Vo path, which sets cid and leaves id unset.
		eDevice.setId( dto.getId() );
		eDevice.setName( dto.getName() );
		eDevice.setFactoryNo( dto.getFactoryNo() );
		eDevice.setFactory( dto.getFactory() );
		eDevice.setStatus( dto.getStatus() );
		eDevice.setType( dto.getType() );
		eDevice.setUseTo( dto.getUseTo() );
		// The department id is stored as text, so 42 becomes "42". The null check keeps
		// String.valueOf from storing the literal text "null".
		if ( dto.getUseDepartmentId() != null )
		{
			eDevice.setUseDepartmentId( String.valueOf( dto.getUseDepartmentId() ) );
		}

		return eDevice;
	}

	@Override
	public EDeviceRay thirdRayDto2Entity(ThirdDeviceRayDto dto)
	{
		if ( dto == null )
		{
			return null;
		}

		EDeviceRay eDeviceRay = new EDeviceRay();

		// Only the listed ray fields are copied; neither id nor cid is set on the result.
		eDeviceRay.setIsBedside( dto.getIsBedside() );
		eDeviceRay.setMobilityType( dto.getMobilityType() );
		eDeviceRay.setDiagnosisType( dto.getDiagnosisType() );
		eDeviceRay.setModel( dto.getModel() );
		eDeviceRay.setParameters( dto.getParameters() );
		eDeviceRay.setBulbNum( dto.getBulbNum() );
		eDeviceRay.setCheckType( dto.getCheckType() );
		eDeviceRay.setProductionDate( dto.getProductionDate() );
		eDeviceRay.setInstallationUnit( dto.getInstallationUnit() );
		eDeviceRay.setPersonInCharge( dto.getPersonInCharge() );

		return eDeviceRay;
	}

	@Override
	public ESourceNonSealed thirdSourceNonDto2Entity(ThirdSourceNonSealedDto dto)
	{
		if ( dto == null )
		{
			return null;
		}
		ESourceNonSealed eSourceNonSealed = new ESourceNonSealed();
		eSourceNonSealed.setPhysicalState( dto.getPhysicalState() );
		eSourceNonSealed.setData1( dto.getData1() );
		eSourceNonSealed.setData2( dto.getData2() );
		eSourceNonSealed.setData3( dto.getData3() );
		eSourceNonSealed.setData4( dto.getData4() );
		eSourceNonSealed.setPersonInCharge( dto.getPersonInCharge() );

		return eSourceNonSealed;
	}

	@Override
	public ESourceSealed thirdSourceSealedDto2Entity(ThirdSourceSealedDto dto)
	{
		if ( dto == null )
		{
			return null;
		}
		ESourceSealed sourceSealed = new ESourceSealed();

		sourceSealed.setData1( dto.getData1() );
		sourceSealed.setData2( dto.getData2() );
		sourceSealed.setMeasurementDate( dto.getMeasurementDate() );
		sourceSealed.setProductionDate( dto.getProductionDate() );
		sourceSealed.setPersonInCharge( dto.getPersonInCharge() );

		return sourceSealed;
	}

	@Override
	public EDeviceSource thirdDeviceSourceDto2Entity(ThirdDeviceSourceDto dto)
	{
		if ( dto == null )
		{
			return null;
		}

		EDeviceSource eDeviceSource = new EDeviceSource();

		eDeviceSource.setModel( dto.getModel() );
		eDeviceSource.setDiagnosisType( dto.getDiagnosisType() );
		eDeviceSource.setPersonInCharge( dto.getPersonInCharge() );

		return eDeviceSource;
	}

	@Override
	public EDevice wandaVo2BaseEntity(WandaZwyDeviceVo vo)
	{
		if ( vo == null )
		{
			return null;
		}

		EDevice eDevice = new EDevice();

		eDevice.setCid( vo.getCid() );
		eDevice.setName( vo.getName() );
		eDevice.setFactoryNo( vo.getFactoryNo() );
		eDevice.setFactory( vo.getFactory() );
		// Status, type and data source arrive as strings and are parsed only when non-null. A
		// missing value leaves the field unset, while a non-numeric one such as "" or "1.0" throws
		// NumberFormatException and aborts the whole conversion.
		if ( vo.getStatus() != null )
		{
			eDevice.setStatus( Integer.parseInt( vo.getStatus() ) );
		}
		if ( vo.getType() != null )
		{
			eDevice.setType( Integer.parseInt( vo.getType() ) );
		}
		eDevice.setUseTo( vo.getUseTo() );
		if ( vo.getDataSource() != null )
		{
			eDevice.setDataSource( Integer.parseInt( vo.getDataSource() ) );
		}

		return eDevice;
	}

	@Override
	public EDeviceRay wandaVo2RayEntity(WandaZwyDeviceVo vo)
	{
		if ( vo == null )
		{
			return null;
		}

		EDeviceRay eDeviceRay = new EDeviceRay();

		try
		{
			if ( vo.getProductionDate() != null )
			{
				// A new SimpleDateFormat is built per call because that class keeps parse state
				// and must not be shared between threads. The text must match "yyyy-MM-dd
				// HH:mm:ss", so a date-only string fails and its ParseException is rethrown
				// unchecked. Parsing is lenient by default, so a month of 13 rolls into the next
				// year instead of failing.
				eDeviceRay.setProductionDate(
						new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).parse( vo.getProductionDate() ) );
			}
		}
		catch ( ParseException e )
		{
			throw new RuntimeException( e );
		}
		eDeviceRay.setCid( vo.getCid() );
		// Mobility type, bedside flag and check type follow the same null-skip, parseInt rule as
		// the base entity's numeric fields.
		if ( vo.getMobilityType() != null )
		{
			eDeviceRay.setMobilityType( Integer.parseInt( vo.getMobilityType() ) );
		}
		if ( vo.getIsBedside() != null )
		{
			eDeviceRay.setIsBedside( Integer.parseInt( vo.getIsBedside() ) );
		}
		eDeviceRay.setDiagnosisType( vo.getDiagnosisType() );
		eDeviceRay.setModel( vo.getModel() );
		eDeviceRay.setParameters( vo.getParameters() );
		if ( vo.getCheckType() != null )
		{
			eDeviceRay.setCheckType( Integer.parseInt( vo.getCheckType() ) );
		}

		return eDeviceRay;
	}

	@Override
	public ESourceNonSealed wandaVo2SourceNonEntity(WandaZwyDeviceVo vo)
	{
		if ( vo == null )
		{
			return null;
		}

		ESourceNonSealed eSourceNonSealed = new ESourceNonSealed();

		// Only cid is carried over; no other Vo field reaches the non-sealed entity.
		eSourceNonSealed.setCid( vo.getCid() );

		return eSourceNonSealed;
	}

	@Override
	public ESourceSealed wandaVo2SourceSealedEntity(WandaZwyDeviceVo vo)
	{
		if ( vo == null )
		{
			return null;
		}

		ESourceSealed eSourceSealed = new ESourceSealed();

		eSourceSealed.setCid( vo.getCid() );
		eSourceSealed.setNuclideUniqueCode( vo.getNuclideUniqueCode() );

		// Measurement date is parsed before production date, so a bad measurement date throws
		// before production date is tried. Both dates use the same pattern and unchecked rethrow
		// as the ray conversion.
		try
		{
			if ( vo.getMeasurementDate() != null )
			{
				eSourceSealed.setMeasurementDate(
						new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).parse( vo.getMeasurementDate() ) );
			}
		}
		catch ( ParseException e )
		{
			throw new RuntimeException( e );
		}
		try
		{
			if ( vo.getProductionDate() != null )
			{
				eSourceSealed.setProductionDate(
						new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).parse( vo.getProductionDate() ) );
			}
		}
		catch ( ParseException e )
		{
			throw new RuntimeException( e );
		}

		return eSourceSealed;
	}

	@Override
	public EDeviceSource wandaVo2DeviceSourceEntity(WandaZwyDeviceVo vo)
	{
		if ( vo == null )
		{
			return null;
		}

		EDeviceSource eDeviceSource = new EDeviceSource();

		// These three values are copied as-is with no parsing, so this conversion cannot throw.
		eDeviceSource.setCid( vo.getCid() );
		eDeviceSource.setModel( vo.getModel() );
		eDeviceSource.setDiagnosisType( vo.getDiagnosisType() );

		return eDeviceSource;
	}
}
