/*
 * Declares no methods, so implementing it adds only the type and no contract.
 */
package cn.belrilia.rho.modules.sys.provider.bind;

public interface IAbnormalContactProvider {

}
