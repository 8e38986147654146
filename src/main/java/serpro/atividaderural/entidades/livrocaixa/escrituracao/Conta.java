/*
 * Models one cash-book entry with a date, history text, amount, account-type code, country and an
 * optional tab name. The constructor attaches validators to the date and amount. It also adds an
 * observer on the account-type code, which zeroes the amount when a valid code is replaced and
 * enables or locks the amount and history fields depending on whether the new code is in the chart
 * of accounts of the open statement. Entries sort by date, and the two copy methods rebuild an
 * entry through the constructor.
 */
package serpro.atividaderural.entidades.livrocaixa.escrituracao;

import java.util.ArrayList;
import java.util.List;

import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.livrocaixa.escrituracao.PainelDadosEscrituracao;
import serpro.atividaderural.util.MensagemUtil;
import serpro.atividaderural.util.ValidadorAtividadeRural;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoFicha;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.Validador;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorData;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;

public class Conta extends ObjetoNegocio implements Comparable, ObjetoFicha, Cloneable {

	/**
	 * The first character of the 5.00.000 code is what lets the amount validator accept negative
	 * amounts.
	 */
	public static final String COD_TIPO_CONTA_100000 = "1.00.000";
	public static final String COD_TIPO_CONTA_200000 = "2.00.000";
	public static final String COD_TIPO_CONTA_300000 = "3.00.000";
	public static final String COD_TIPO_CONTA_400000 = "4.00.000";
	public static final String COD_TIPO_CONTA_500000 = "5.00.000";

	/**
	 * Titles are stored uppercase with accents removed.
	 */
	public static final String TIT_TIPO_CONTA_100000 = UtilitariosString.removeAcentos("Receita da Atividade Rural").toUpperCase();
	public static final String TIT_TIPO_CONTA_200000 = UtilitariosString.removeAcentos("Despesas de Custeio e Investimento").toUpperCase();
	public static final String TIT_TIPO_CONTA_300000 = UtilitariosString.removeAcentos("Despesas Não Dedutíveis").toUpperCase();
	public static final String TIT_TIPO_CONTA_400000 = UtilitariosString.removeAcentos("Adiantamentos recebidos até o ano anterior a serem informados como receita de produtos entregues no ano").toUpperCase();
	public static final String TIT_TIPO_CONTA_500000 = UtilitariosString.removeAcentos("Adiantamentos Recebidos no Ano por Conta de Venda para Entrega Futura").toUpperCase();
	
	public static final String NOME_CAMPO_COD_CONTA = "Código do Tipo de Conta";
	public static final String NOME_CAMPO_TIPO_CONTA = "Tipo Conta";

	private Data data = new Data(this, "Data do Lançamento");
	private Alfa historico = new Alfa(this, "Histórico", 250);
	private Valor valor = new Valor(this, "ValorR$");
	protected Alfa classificacaoConta = new Alfa(this, "Classificacao da Conta", 10);
	/**
	 * Starts with an empty list of options.
	 */
	private Codigo codTipoContaSelecao = new Codigo(this, NOME_CAMPO_TIPO_CONTA, new ArrayList());
	protected Alfa pais = new Alfa(this, "pais", 3);	
	/**
	 * When filled, this overrides the month-derived tab name in getNomeAba.
	 */
	private Alfa nomeAbaConta = new Alfa( this, "nomeAbaConta" );

	public Conta() {
		// Reports error 200002 when the date is empty or its day part is missing or blank.
		data.addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO) {
			public RetornoValidacao validarImplementado() {
				if ( Conta.this.data.isVazio() || Conta.this.data.getDia() == null || Conta.this.data.getDia().trim().isEmpty() ) {
					return new RetornoValidacao(MensagemUtil.getMensagem("200002"), getSeveridade());            
				}
				return null;
			}
		});
			        
		data.addValidador(new ValidadorData(RetornoValidacao.ERRO){
			public RetornoValidacao validarImplementado() {
				// Passes EXERCICIO plus one as the year argument, and replaces any failure message
				// with 200001.
				RetornoValidacao ret = Validador.validarData(getInformacao().getConteudoFormatado(), Integer.parseInt(ConstantesGlobais.EXERCICIO)+1);
				if (ret != null)	ret.setMensagemValidacao(MensagemUtil.getMensagem("200001"));
				return ret;
			}
		});
		
		// Extrai dia, mes e ano da data formatada (dia pode ter 0, 1 ou 2 digitos)
		data.addValidador(new ValidadorData(RetornoValidacao.ERRO){
			public RetornoValidacao validarImplementado() {
				int dia; int mes;int ano;
				// For example, "05/03/2024" becomes "05032024", length 8, giving day 5, month 3
				// and year 2024. A six-character string such as "032024" gives day 0. Any other
				// length leaves all three at zero.
				String data = Conta.this.getData().getConteudoFormatado().replace("/", "").replace(" ","");
				dia = 0;mes = 0;ano = 0;
				if(data.length() == 6) {
					dia = 0;mes = Integer.valueOf(data.substring(0, 2));ano = Integer.valueOf(data.substring(2, data.length()));
				}else if(data.length() == 7) {
					dia = Integer.valueOf(data.substring(0, 1));mes = Integer.valueOf(data.substring(1, 3));ano = Integer.valueOf(data.substring(3, data.length()));
				}else if(data.length() == 8) {
					dia = Integer.valueOf(data.substring(0, 2));mes = Integer.valueOf(data.substring(2, 4));ano = Integer.valueOf(data.substring(4, data.length()));
				}
				return ValidadorAtividadeRural.validarDia(dia, mes, ano);
			}
		});
		
		// Reports an ordinary non-null failure, but with message 200001.
		data.addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO) {
			public RetornoValidacao validarImplementado() {
				super.setMensagemValidacao(MensagemUtil.getMensagem("200001"));
				return super.validarImplementado();
			}
		});
		
		valor.addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO) {
			
			@Override
			public RetornoValidacao validarImplementado() {
				// A zero amount is always error 300022. A negative amount is error 300023 unless
				// the selected code starts with "5".
				if(Conta.this.valor.comparacao("=", "0")) {
					return new RetornoValidacao(MensagemUtil.getMensagem("300022"), RetornoValidacao.ERRO);					
				} else if(Conta.this.valor.comparacao("<", "0") && !getCodTipoContaSelecao().getConteudoFormatado().startsWith(COD_TIPO_CONTA_500000.substring(0,1))) {
					return new RetornoValidacao(MensagemUtil.getMensagem("300023"), RetornoValidacao.ERRO);
				}
				return null;
			}
		});

		codTipoContaSelecao.addObservador(new Observador() {
			@SuppressWarnings("deprecation")
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				// With observers switched off, the old code is briefly restored so the amount is
				// zeroed while it still applies. The new code is then set back without this
				// observer firing again.
				if(Conta.isCodTipoContaSelecaoValido((String) valorAntigo)) {
					codTipoContaSelecao.setObservadoresAtivos(false);
					codTipoContaSelecao.setConteudo((String) valorAntigo);
					getValor().setConteudo("0");
					codTipoContaSelecao.setConteudo((String) valorNovo);
					
					codTipoContaSelecao.setObservadoresAtivos(true);
				}
				
				// A valid new code unlocks amount and history. Otherwise they are locked only when
				// the change comes from the type field and a statement is open.
				if(Conta.isCodTipoContaSelecaoValido((String) valorNovo)) {
					getValor().setReadOnly(false);
					getValor().setHabilitado(true);
					
					getHistorico().setReadOnly(false);
					getHistorico().setHabilitado(true);

				} else if (NOME_CAMPO_TIPO_CONTA.equals(nomePropriedade)) {
					
					if (ControladorGui.isDemonstrativoAberto()) {
						getValor().setReadOnly(true);
						getValor().setHabilitado(false);
						getHistorico().setReadOnly(true);
						getHistorico().setHabilitado(false);
					}
				}
			}
		});
	}

	public Data getData() {
		return data;
	}

	public Alfa getHistorico() {
		return historico;
	}

	public Alfa getClassificacaoConta() {
		return classificacaoConta;
	}

	public Valor getValor() {
		return valor;
	}

	/**
	 * Replaces the field object itself, so the validators added in the constructor stay on the
	 * previous object.
	 */
	public void setValor(Valor aValor) {
		this.valor = aValor;
	}
        
        public Alfa getNomeAbaConta() {
            return nomeAbaConta;
        }

	/**
	 * Entries with an empty date sort after dated ones, and two empty dates compare equal. For
	 * example, 01/02 sorts before 15/02, which sorts before an undated entry.
	 */
	public int compareTo(Object o) {
		Conta outro = (Conta) o;
		if (this.getData().isVazio() && outro.getData().isVazio())
			return 0;
		if (outro.getData().isVazio())
			return -1;
		if (this.getData().isVazio())
			return 1;
		if (outro.getData().asDate().before(this.getData().asDate()))
			return 1;
		if (this.getData().asDate().before(outro.getData().asDate()))
			return -1;
		return 0;
	}

                /**
                 * Emptiness depends only on the account-type code, not on date or amount.
                 */
                public boolean isVazio() {
                    return this.getCodTipoContaSelecao().isVazio();
                }
	public Codigo getCodTipoContaSelecao() {
		return codTipoContaSelecao;
	}

	/**
	 * Returns false when no statement is open. Otherwise it looks for exact string equality
	 * against column 0 of each element of the chart of accounts in use.
	 */
	public static boolean isCodTipoContaSelecaoValido(String codigo) {
		boolean retorno = false;
		
		if (ControladorGui.isDemonstrativoAberto()) {
			List<ElementoTabela> planoContas = ControladorGui.getDemonstrativoAberto().getEscrituracao().obterPlanoDeContasUtilizado();
			for (ElementoTabela elemento : planoContas) {
				if (elemento.getConteudo(0).equals(codigo)) {
					retorno = true;
					break;
				}
			}
		}

		return retorno;
	}

	public String getClasseFicha() {
		return PainelDadosEscrituracao.class.getName();
	}

	/**
	 * Takes the two characters before the last four of the date string. For example, "05/03/2024"
	 * yields "03", giving the abbreviation for month 3.
	 */
	public String getNomeAba() {
            if (getNomeAbaConta().isVazio()) {
                String mes = getData().asString();
                mes = mes.substring(mes.length() - 6, mes.length() - 4);
                return MesEscrituracao.obterSiglaMes(Integer.parseInt(mes));
            } else {
                return nomeAbaConta.naoFormatado();
            }
	}

	/**
	 * Every information field of the entry is checked for pending issues.
	 */
	protected List recuperarListaCamposPendencia() {
		return recuperarCamposInformacao();
	}
	/**
	 * Building through the constructor gives the clone its own validators and observer. Only code,
	 * date, history, amount and country are copied, so classification and tab name stay empty.
	 * Setting the code first lets the observer settle field states before the amount is copied.
	 */
	public Object clone() throws CloneNotSupportedException {
		Conta clone = new Conta();
		clone.getCodTipoContaSelecao().setConteudo(this.getCodTipoContaSelecao());
		clone.getData().setConteudo(this.getData());
		clone.getHistorico().setConteudo(this.getHistorico());
		clone.getValor().setConteudo(this.getValor());
		clone.getPais().setConteudo(this.getPais());
		return clone;
	}
	/**
	 * Copies the same five fields as clone, with the same ordering and omissions, without the
	 * checked exception.
	 */
	public Conta obterCopia() {
		Conta copia = new Conta();
		copia.getCodTipoContaSelecao().setConteudo(this.getCodTipoContaSelecao());
		copia.getData().setConteudo(getData());
		copia.getHistorico().setConteudo(getHistorico());
		copia.getValor().setConteudo(getValor());
		copia.getPais().setConteudo(this.getPais());

		return copia;
	}
	public Alfa getPais() {
		return pais;
	}
	/**
	 * No dashboard title is provided for entries.
	 */
	public String getTituloFichaDashboard() {
		return null;
	}

}
