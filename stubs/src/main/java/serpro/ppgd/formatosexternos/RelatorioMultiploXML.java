/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.RelatorioMultiploXML (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos;

/**
 * Relatório composto de vários relatórios XML. O programa só declara um campo deste tipo (nunca o cria nem
 * o usa).
 */
public class RelatorioMultiploXML {
}
