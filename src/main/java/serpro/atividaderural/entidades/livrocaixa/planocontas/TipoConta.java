/*
 * Represents one account of the plan: a code, a name, a use counter and the selecionavel flag that
 * PlanoContas filters on. Entries are ordered by their code read as one number once the dots are
 * removed.
 */
package serpro.atividaderural.entidades.livrocaixa.planocontas;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.ObjetoNegocio;

public class TipoConta extends ObjetoNegocio implements Comparable{
	
	private Alfa codigo = new Alfa(this, "<html><font color=#33669A>Código: </font></html>", 8);
	private Alfa descricao = new Alfa(this, "<html><font color=#33669A>Nome: </font></html>", 70);
	private Inteiro qtdUtilizacoes = new Inteiro(this, "qtdUtilizacoes");
	//S para contas selecionaveis, G para grupos (codigos terminados em 00.000) e N para tipos que podem gerar subtipos
	private Alfa selecionavel = new Alfa(this, "");

	
	public TipoConta() {
		qtdUtilizacoes.setConteudo(0);
	}

	/**
	 * Works as setter or getter: a non-null value is stored and null is returned, except that a
	 * code ending in 00.000 forces G; a null argument returns the current flag. The code must be
	 * filled first, since it is read here.
	 */
	public String importaTipoContaSelecionavel(String pVal) {
		if(pVal!=null){
			if (codigo.asString().endsWith("00.000"))
				selecionavel.setConteudo("G");
			else
				selecionavel.setConteudo(pVal);
			return null;
		}else
			return selecionavel.asString();
			
	}
	
	public void incrementaUtilizacao(){
		qtdUtilizacoes.setConteudo(qtdUtilizacoes.asInteger()+1);
	}
	
	public void decrementaUtilizacao(){
		qtdUtilizacoes.setConteudo(qtdUtilizacoes.asInteger()-1);
	}


	public Alfa getCodigo() {
		return codigo;
	}


	/**
	 * Replaces the Alfa object itself, so a reference obtained earlier from getCodigo keeps the
	 * old one.
	 */
	public void setCodigo(Alfa aCodigo) {
		this.codigo = aCodigo;
	}


	public Alfa getDescricao() {
		return descricao;
	}

	public Alfa getSelecionavel() {
		return selecionavel;
	}

	public Inteiro getQtdUtilizacoes() {
		return qtdUtilizacoes;
	}

	public int compareTo(Object o) {
		TipoConta outro = (TipoConta)o;
		// "1.01.001" becomes 101001 and "2.00.000" becomes 200000, so the first sorts before the
		// second.
		String strValOutro = outro.getCodigo().getConteudoFormatado().replaceAll("[.]", "");
		String strVal = this.getCodigo().getConteudoFormatado().replaceAll("[.]", "");
		if (Double.parseDouble(strVal)>Double.parseDouble(strValOutro)){
			return 1;
		}else{
			if (Double.parseDouble(strVal)<Double.parseDouble(strValOutro)){
				return -1;
			}
			else{
				return 0;
			}
		}
	}
}
