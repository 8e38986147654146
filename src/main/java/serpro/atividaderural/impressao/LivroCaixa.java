/*
 * Serializable holder for one month of the cash book, read one record at a time by
 * RelLivroCaixaDataSource. The constructor sets the month name, year and entries. The totals and
 * the carried-over balance are preformatted strings set afterwards through setters, and they stay
 * null until then.
 */
package serpro.atividaderural.impressao;

import java.io.Serializable;
import java.util.ArrayList;

import serpro.ppgd.negocio.ConstantesGlobais;

public class LivroCaixa implements Serializable{
	private String mes;
	private String ano;
	/**
	 * Handed to JRBeanCollectionDataSource for the "lancamentos" report field, so its elements
	 * must expose their values through bean getters.
	 */
	private ArrayList lancamentos;
	private String adiantamentosRecebidos;
	private String adiantamentosRecursos;	
	private String despesasDedutiveis;
	private String despesasNaoDedutiveis;
	private String receitaAR;
	private String despesaAR;
	/**
	 * Text of the balance accumulated up to the previous month, shown exactly as the caller
	 * formatted it.
	 */
	private String saldoAcumuladoAteMesAnterior;
	
	
	

	/**
	 * mes is an index into ConstantesGlobais.MESES and must lie within that array's bounds; what
	 * is stored is the month name taken from the array, not the number.
	 */
	public LivroCaixa(int mes, String ano, ArrayList lancamentos) {
		this.mes = ConstantesGlobais.MESES[mes];
		this.ano = ano;
		this.lancamentos = lancamentos;
	}
	
	public String getDespesasDedutiveis() {
		return despesasDedutiveis;
	}

	public void setDespesasDedutiveis(String despesasDedutiveis) {
		this.despesasDedutiveis = despesasDedutiveis;
	}

	public String getDespesasNaoDedutiveis() {
		return despesasNaoDedutiveis;
	}

	public void setDespesasNaoDedutiveis(String despesasNaoDedutiveis) {
		this.despesasNaoDedutiveis = despesasNaoDedutiveis;
	}

	public String getReceitaAR() {
		return receitaAR;
	}

	public void setReceitaAR(String receitaAR) {
		this.receitaAR = receitaAR;
	}

	public String getDespesaAR() {
		return despesaAR;
	}

	public void setDespesaAR(String despesaAR) {
		this.despesaAR = despesaAR;
	}
	
	public String getAdiantamentosRecursos() {
		return adiantamentosRecursos;
	}

	public void setAdiantamentosRecursos(String adiantamentosRecursos) {
		this.adiantamentosRecursos = adiantamentosRecursos;
	}

	public String getAdiantamentosRecebidos() {
		return adiantamentosRecebidos;
	}

	public void setAdiantamentosRecebidos(String adiantamentosRecebidos) {
		this.adiantamentosRecebidos = adiantamentosRecebidos;
	}

	public ArrayList getLancamentos() {
		return lancamentos;
	}

	public void setLancamentos(ArrayList lancamentos) {
		this.lancamentos = lancamentos;
	}
	
	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getSaldoAcumuladoAteMesAnterior() {
		return saldoAcumuladoAteMesAnterior;
	}

	public void setSaldoAcumuladoAteMesAnterior(String saldoAcumuladoAteMesAnterior) {
		this.saldoAcumuladoAteMesAnterior = saldoAcumuladoAteMesAnterior;
	}

	
	
}
